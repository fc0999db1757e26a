/*
 * Advances the head banner pager by one page every 5000 ms and reschedules itself after each step.
 * start cancels any pending run first, so only one run is ever queued. Both start and stop record
 * the state in head.autoPlay.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import com.dorvilin.cyjx.market.util.UIUtils;

final class AutoScrollTask implements Runnable {
	final HomeViewHolder_Head head;

	AutoScrollTask(HomeViewHolder_Head holder_Head) {
		head = holder_Head;
	}

	public final void start() {
		stop();
		UIUtils.runDelayed(this, 5000);
		head.autoPlay = true;
	}

	public final void stop() {
		UIUtils.removeCallbacks(this);
		head.autoPlay = false;
	}

	@Override
	public final void run() {
		int currentItem = head.bannerPager.getCurrentItem();
		head.bannerPager.setCurrentItem(1 + currentItem);
		UIUtils.runDelayed(this, 5000);
	}
}
