package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarDetailReview;

final class ScrollToTopRunnable implements Runnable {

	final CommentSubmitCallback2 callback;
	final StarDetailReview comment;

	ScrollToTopRunnable(CommentSubmitCallback2 callback, StarDetailReview comment) {
		this.callback = callback;
		this.comment = comment;
	}

	@Override
	public final void run() {
		// A null comment means the refetched page was empty, and the list is left as it was.
		if (comment != null) {
			callback.commentHandler.activity.reviewList.list.add(0, comment);
		}
		// The list is refreshed first, so that position 0 is the prepended comment when it is
		// selected.
		callback.commentHandler.activity.refreshAdapter();
		callback.commentHandler.activity.listView.setSelection(0);
	}
}
