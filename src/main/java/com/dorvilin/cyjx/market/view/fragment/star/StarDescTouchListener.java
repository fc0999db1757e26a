/*
 * Treats a touch that ends within 10 px of where it began as a tap and then collapses the
 * description in StarCenterActivity. The down point is kept in the fragment's downX and downY
 * between events.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import android.view.MotionEvent;
import android.view.View;

import com.dorvilin.cyjx.market.view.StarCenterActivity;

final class StarDescTouchListener implements View.OnTouchListener {
	final StarDescFragment fragment;

	StarDescTouchListener(StarDescFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.fragment.downX = event.getX();
			this.fragment.downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Example: down at (100, 200) and up at (106, 195) gives 6 and 5, so the description
			// collapses. The host activity must be a StarCenterActivity, or the cast fails.
			float dxOfDown = Math.abs(this.fragment.downX - event.getX());
			float dyOfDown = Math.abs(this.fragment.downY - event.getY());
			// Both axes moving under 10 px collapses the description. Returning false leaves the
			// touch for the view's own handling.
			if ((dxOfDown < 10.0F) && (dyOfDown < 10.0F))
				((StarCenterActivity) this.fragment.getActivity())
						.collapseDesc();
		}
		return false;
	}
}
