/*
 * Smoothly scrolls the detail scroll view to the offset computed by ScrollOnPreDrawListener, 100
 * ms after the first pre-draw.
 */
package com.dorvilin.cyjx.market.view;

final class SmoothScrollRunnable implements Runnable {
	final ScrollOnPreDrawListener callback;
	final int scrollY;

	SmoothScrollRunnable(ScrollOnPreDrawListener callback, int scrollY) {
		this.callback = callback;
		this.scrollY = scrollY;
	}

	@Override
	public final void run() {
		callback.activity.scrollView.smoothScrollTo(0, scrollY);
	}
}
