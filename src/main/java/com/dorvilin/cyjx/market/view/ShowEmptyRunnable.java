/*
 * Switches the share detail loading pager to its empty view; it is posted when the detail response
 * body is empty.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.view.baseloading.LoadState;

final class ShowEmptyRunnable implements Runnable {
	final ShareDetailCommentsCallback callback;

	ShowEmptyRunnable(ShareDetailCommentsCallback shareDetailCommentsCallback) {
		this.callback = shareDetailCommentsCallback;
	}

	@Override
	public final void run() {
		callback.activity.loadingPager.setState(LoadState.EMPTY);
	}
}
