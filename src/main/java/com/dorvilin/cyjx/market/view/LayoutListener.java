/*
 * On each global layout pass, reads the height of the window's root view and the height of the
 * detail activity's root layout.
 */
package com.dorvilin.cyjx.market.view;

import android.view.ViewTreeObserver;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final StarShareDetailActivity activity;

	LayoutListener(StarShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		// 仅读取高度,结果未使用
		int rootHeight = activity.rootLayout.getRootView().getHeight();
		int inheight = activity.rootLayout.getHeight();

	}
}
