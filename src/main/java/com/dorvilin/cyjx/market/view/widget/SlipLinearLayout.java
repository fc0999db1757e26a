/*
 * Watches touches on their way to the children and turns a right swipe into a call to the
 * RightSlipListner, taking that gesture away from the children.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dorvilin.cyjx.market.util.RightSlipListner;

public class SlipLinearLayout extends LinearLayout {

	private float downX;
	private float downY;
	private RightSlipListner slipListener;

	public SlipLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		// Example: a down at (10, 100) and an up at (70, 120) give dx 60 and dy 20, so the swipe
		// counts; a move of exactly 50 px to the right does not.
		case MotionEvent.ACTION_UP:
			float upX = ev.getX();
			float upY = ev.getY();
			// a mostly horizontal swipe to the right is consumed here
			if (upX - downX > 50 && Math.abs(upY - downY) < 50) {
				if (slipListener != null) {
					// An exception from the listener is printed and swallowed, so touch dispatch
					// still completes.
					try {
						slipListener.onRightSlip();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Returning true on ACTION_UP makes the child that had the gesture receive
				// ACTION_CANCEL, so it does not also handle the release as a tap.
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

}
