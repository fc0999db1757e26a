/*
 * HorizontalScrollView that hands a drag to its parent when the drag is vertical or pushes past
 * the scroll edge already reached, and keeps the drag otherwise. Each move is measured against the
 * ACTION_DOWN point.
 */
package com.dorvilin.cyjx.market.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 
 * @Description: 处理水平ScrollView内子控件滚动的边界事件
 */
public class BorderScrollView extends HorizontalScrollView {
	
	private float downX, downY;

	public BorderScrollView(Context context) {
		super(context);
	}

	public BorderScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BorderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 设置父控件为不拦截
			
			getParent().requestDisallowInterceptTouchEvent(false);
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float moveX = ev.getX();
			float moveY = ev.getY();

			float diffX = moveX - downX;
			float diffY = moveY - downY;
			// Equal horizontal and vertical distances count as horizontal and fall through to the
			// edge checks.
			if (Math.abs(diffX) < Math.abs(diffY)) {
				// 如果是上下滑动，则父控件拦截事件
				getParent().requestDisallowInterceptTouchEvent(false);
			} else if (moveX - downX > 0) {
				// 向右滑动
				// 左边

				// 1,如果滑到边界，让父控件拦截事件
				if (getScrollX() == 0) {
					// scrollX 0 means the content sits at its left start, so a rightward drag
					// there has nothing left to scroll.
					getParent().requestDisallowInterceptTouchEvent(false);
				} else {
					// 2,如果还没到边界，不让父控件拦截事件
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			} else {
				// 右边
				int screenWidth = getResources().getDisplayMetrics().widthPixels;
				// The right end is reached when the visible right edge meets the content range,
				// e.g. scrollX 420 + width 1080 >= range 1500; a leftward drag there goes to the
				// parent.
				if (getScrollX() + getWidth() >= computeHorizontalScrollRange()) {
					getParent().requestDisallowInterceptTouchEvent(false);
				} else {
					getParent().requestDisallowInterceptTouchEvent(true);
				}

			}

			break;

		}

		return super.dispatchTouchEvent(ev);

	}
}
