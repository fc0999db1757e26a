/*
 * Passes each touch event to an optional gesture detector before normal scroll handling. It also
 * reports every new vertical scroll offset to an optional listener.
 */
package com.dorvilin.cyjx.market.view.widget.star;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position and hands its touches to a gesture detector too.
 */
public class ObservableScrollView extends ScrollView {

	/**
	 * May be null; scroll changes are then not reported.
	 */
	private ScrollListener scrollListener;

	/**
	 * May be null; touches then reach only the normal ScrollView handling.
	 */
	private GestureDetector gestureDetector;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}

	public void setGestureDetector(GestureDetector detector) {
		gestureDetector = detector;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gestureDetector != null) {
			// The detector sees events at dispatch, before this view or its children intercept or
			// consume them. Its return value is ignored, so it never blocks scrolling.
			gestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// t is the new top scroll offset in pixels; the horizontal offset is not passed on.
			scrollListener.onScroll(t);
		}
	}
}
