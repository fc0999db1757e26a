/*
 * Switches the share detail loading pager to its error view; it is posted to the UI thread when
 * the detail request fails.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.view.baseloading.LoadState;

final class ShowErrorRunnable2 implements Runnable {
	final ShareDetailCommentsCallback callback;

	ShowErrorRunnable2(ShareDetailCommentsCallback shareDetailCommentsCallback) {
		this.callback = shareDetailCommentsCallback;
	}

	@Override
	public final void run() {
		callback.activity.loadingPager.setState(LoadState.ERROR);
	}
}
