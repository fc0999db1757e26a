/*
 * DrawerLayout that remembers the last disallow-intercept request and lifts it for the span of
 * each multi-touch event.
 */
package com.dorvilin.cyjx.market.view.customview;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyDrawerLayout extends DrawerLayout {

	private boolean disallowIntercept = false;
	
	public HackyDrawerLayout(Context context) {
		super(context);
	}
	public HackyDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HackyDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		this.disallowIntercept = disallowIntercept;
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = false;
		// For events with two or more pointers while interception is disallowed, the flag is
		// cleared so DrawerLayout's dispatch may intercept, then set again. Each change also
		// passes up to the parent through ViewGroup's requestDisallowInterceptTouchEvent.
		if(ev.getPointerCount()>1 && disallowIntercept){
			requestDisallowInterceptTouchEvent(false);
			result = super.dispatchTouchEvent(ev);
			requestDisallowInterceptTouchEvent(true);
		}else{
			result = super.dispatchTouchEvent(ev);
		}
		return result;
	}

}
