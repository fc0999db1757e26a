/*
 * Receives comment list pages for the comment list activity, and uses activity.page to decide
 * whether a result is the first load or a load-more. A first load replaces activity.reviewList and
 * drives the loading pager's state. A later page is appended here, and the list view is finished
 * on the UI thread. Page moves from 1 to 2 here after a non-empty first page and is raised again
 * by LoadMoreRunnable.
 */
package com.dorvilin.cyjx.market.view;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarDetailReviewList;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.baseloading.LoadState;

/********* 评论列表回调 *********/
final class CommentListCallback2 implements ResultCallback {
	final StarShareComentListActivity activity;

	CommentListCallback2(StarShareComentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object object, int rescode) {
		String result = (String) object;
		// Example: after a first page of 10 reviews, page is 2, so the next result lands in this
		// branch and is appended.
		if (activity.page > 1) {
			// 加载更多,增加数据
			if (TextUtils.isEmpty(result)) {
				UIUtils.runOnUiThread(new LoadEndRunnable(this));
				return;
			}
			com.google.gson.Gson j = new com.google.gson.Gson();
			StarDetailReviewList reviewList = j.fromJson(result, StarDetailReviewList.class);
			// The new items join the shared list here, before the UI-thread refresh in
			// LoadMoreRunnable displays them.
			activity.reviewList.list.addAll(reviewList.list);
			UIUtils.runOnUiThread(new LoadMoreRunnable(this, reviewList));
		} else {
			if (TextUtils.isEmpty(result)) {
				// An empty body shows the pager's empty view, while an empty parsed list below
				// still counts as SUCCESS and gets a prompt toast.
				activity.loadingPager.setState(LoadState.EMPTY);
			} else {
				// 第一次加载数据,去设置数据到列表
				com.google.gson.Gson j = new com.google.gson.Gson();
				activity.reviewList = j.fromJson(result, StarDetailReviewList.class);
				activity.loadingPager.setState(LoadState.SUCCESS);
				// Page stays at 1 when no reviews came back, so a later result is still handled as
				// a first load.
				if (activity.reviewList.list.size() == 0) {
					UIUtils.runOnUiThread(new EmptyCommentToast(this));
				} else {
					activity.page++;
					UIUtils.runOnUiThread(new ResetListRunnable(this));
				}
			}
		}
	}

	@Override
	public final void onFailure(int rescode) {
		// A failed load-more keeps the reviews already shown and leaves page unchanged, so the
		// same page is asked for again.
		if (activity.page > 1) {
			UIUtils.runOnUiThread(new LoadFailedRunnable2(this));
		} else {
			// 第一次加载数据失败
			activity.loadingPager.setState(LoadState.ERROR);
		}
	}
}
