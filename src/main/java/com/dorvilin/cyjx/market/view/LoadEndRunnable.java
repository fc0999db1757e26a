/*
 * Posted when a load-more request returns an empty body: it turns off further load-more, shows the
 * end-of-data footer and stops the loading indicator.
 */
package com.dorvilin.cyjx.market.view;

/*package*/ final class LoadEndRunnable implements Runnable {
	final CommentListCallback2 callback;

	 LoadEndRunnable(CommentListCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.listView.setLoadMoreEnabled(false);
		callback.activity.listView.setFooterText("数据加载到底了");
		callback.activity.listView.stopLoading();
	}
}
