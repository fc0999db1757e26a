/*
 * ViewPager that records the touch-down point and takes over a move gesture once it is clearly
 * more horizontal than vertical.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager{
	
	float downX;
	float downY;

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			try {
				downX = ev.getX();
				downY = ev.getY();
			}catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			try{
				// Intercepts when dx squared minus dy squared exceeds 120: dx 12 and dy 2 give 144
				// - 4 = 140, which is intercepted, while dx 10 and dy 5 give 75, which falls
				// through to ViewPager.
				if (!((ev.getX() - downX) * (ev.getX() - downX) - (ev.getY() - downY)
						* (ev.getY() - downY) > 120))
					break;
				return true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return super.onInterceptTouchEvent(ev);

	}
}
