/*
 * Runnable that advances the banner pager by one page every 5000 ms and reposts itself after each
 * run. start clears any pending post before scheduling, so repeated calls keep a single countdown.
 */
package com.dorvilin.cyjx.market.view.holder;

import com.dorvilin.cyjx.market.util.UIUtils;

final class BannerAutoScroller implements Runnable {
	final AppListBannerHolder holder;

	BannerAutoScroller(AppListBannerHolder holder) {
		this.holder = holder;
	}

	public final void start() {
		stop();
		UIUtils.runDelayed(this, 5000);
		holder.autoScrollEnabled = true;

	}

	public final void stop() {
		UIUtils.removeCallbacks(this);
		holder.autoScrollEnabled = false;
	}

	public final void run() {
		int currentItem = holder.bannerPager.getCurrentItem();
		holder.bannerPager.setCurrentItem(currentItem + 1);
		UIUtils.runDelayed(this, 5000);
	}
}
