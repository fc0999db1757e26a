package com.dorvilin.cyjx.market.view;

final class ScrollToTopRunnable implements Runnable {

	final CommentSubmitCallback2 callback;

	ScrollToTopRunnable(CommentSubmitCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// The list is refreshed first, so that position 0 is the prepended comment when it is
		// selected.
		callback.commentHandler.activity.refreshAdapter();
		callback.commentHandler.activity.listView.setSelection(0);
	}
}
