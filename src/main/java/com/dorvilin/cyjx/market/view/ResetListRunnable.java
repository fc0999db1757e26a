/*
 * Posted after a non-empty first comment page loads: it clears the list's status text and stops
 * its loading indicator.
 */
package com.dorvilin.cyjx.market.view;

final class ResetListRunnable implements Runnable {
	final CommentListCallback2 callback;

	ResetListRunnable(CommentListCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.listView.setStatusText("");
		callback.activity.listView.stopLoading();
	}
}
