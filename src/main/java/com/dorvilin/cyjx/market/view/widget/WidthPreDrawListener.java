/*
 * Before each draw, sets bar.unusedValue to the progress bar's width minus 34 dp in pixels while
 * the value is not positive; returning true lets drawing go on.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.view.ViewTreeObserver;

import com.dorvilin.cyjx.market.util.AndroidUtil;

final class WidthPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final SmoothProgressBar bar;

	WidthPreDrawListener(SmoothProgressBar  bar) {
		this.bar = bar;
	}
	@Override
	public final boolean onPreDraw() {
		if (bar.unusedValue <= 0) {
			bar.unusedValue = bar.progressBar.getWidth() - AndroidUtil.dpToPx(bar.context, 34.0F);
		}
		return true;
	}
}
