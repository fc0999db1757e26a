/*
 * ViewPager that decides, per gesture, whether its parent may intercept touches. It claims the
 * gesture on down and keeps it for horizontal drags when there is more than one page. It releases
 * the gesture for vertical drags or a single page, and every event still goes on to the normal
 * ViewPager dispatch.
 */
package com.dorvilin.cyjx.market.view.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 
 * @Description: 自定义ViewPager，处理Touch事件，防止ViewPager容器和内部子控件上下滑动时产生手势冲突
 */
public class BannerPagerView extends ViewPager {
	
	private float downX;
	private float downY;
	
	public BannerPagerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

	
	public BannerPagerView(Context context){
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		try{
			int count = 0;
			// With no adapter there is no page count, so events pass straight through.
			if(getAdapter()==null){
				return super.dispatchTouchEvent(ev);
			}
				
			count = (getAdapter()).getCount();
			switch(ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// Claims the gesture at once so the parent cannot take it before the drag
				// direction is known.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
	
			case MotionEvent.ACTION_MOVE:
				float moveX = ev.getX();
				float moveY = ev.getY();
	
				float diffX = moveX - downX;
				float diffY = moveY - downY;
	
				if(Math.abs(diffX)> Math.abs(diffY)){
					// A single page cannot swipe, so even a horizontal drag is handed to the
					// parent.
					if(count == 1){
						getParent().requestDisallowInterceptTouchEvent(false);
					}
					else{
						getParent().requestDisallowInterceptTouchEvent(true);
					}
					
				}else{
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				break;
			}
		} catch (Exception e) {
			// Any exception is logged and the event is still dispatched normally.
			e.printStackTrace();
			return super.dispatchTouchEvent(ev);
		}
		
		return super.dispatchTouchEvent(ev);
	}
}
