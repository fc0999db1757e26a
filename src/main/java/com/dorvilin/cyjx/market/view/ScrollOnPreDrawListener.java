/*
 * Scrolls the share detail page once, shortly after its first pre-draw, to a point just past the
 * header.
 */
package com.dorvilin.cyjx.market.view;

import android.view.ViewTreeObserver;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;

final class ScrollOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final StarShareDetailActivity activity;

	ScrollOnPreDrawListener(StarShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreDraw() {
		// The loaded flag is set before scheduling, so later pre-draw passes skip this block.
		if (!activity.loaded) {
			// 滚动到指定位置
			activity.loaded = true;
			// With a 600px header at density 2, the target is 600 + 232 = 832.
			final int scrollY = (activity.headerLayout.getHeight() + AndroidUtil.dpToPx(activity, 116.0F));
			UIUtils.runDelayed(new SmoothScrollRunnable(this, scrollY), 100);

		}
		return true;
	}
}
