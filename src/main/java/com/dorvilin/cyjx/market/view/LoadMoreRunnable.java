/*
 * Finishes a load-more on the UI thread after CommentListCallback2 has appended the page to the
 * activity's list.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarDetailReviewList;

final class LoadMoreRunnable implements Runnable {
	final CommentListCallback2 callback;
	final StarDetailReviewList reviewList;

	LoadMoreRunnable(CommentListCallback2 callback, StarDetailReviewList reviewList) {
		this.callback = callback;
		this.reviewList = reviewList;
	}

	@Override
	public final void run() {
		// A short page marks the end: with a pagesize of 10 and 7 items returned, load-more is
		// turned off and the end footer is shown.
		if (reviewList.list.size() < reviewList.pagesize) {
			callback.activity.listView.setLoadMoreEnabled(false);
			callback.activity.listView.setFooterText("数据加载到底了");
		}
		callback.activity.refreshAdapter();
		// Page is raised only here, after a successful page, so a failed load-more retries the
		// same page.
		callback.activity.page++;
		// 加载完了数据
		callback.activity.listView.stopLoading();
	}
}
