package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarDetailReview;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarDetailReviewList;
import com.dorvilin.cyjx.market.util.UIUtils;

/********* 评论成功后刷新第一页的回调 *********/
final class CommentSubmitCallback2 implements ResultCallback {
	final CommentHandler2 commentHandler;

	 CommentSubmitCallback2(CommentHandler2 commentHandler) {
		this.commentHandler = commentHandler;
	}

	@Override
	public final void onSuccess(Object object, int rescode) {
		String result = (String) object;
		com.google.gson.Gson gson = new com.google.gson.Gson();
		StarDetailReviewList list = gson.fromJson(result, StarDetailReviewList.class);
		// Item 0 of the refetched first page is taken as the new comment. It is put at the head of
		// the existing list on the UI thread, where the list view reads that list.
		StarDetailReview comment = null;
		if (list != null && list.list != null && !list.list.isEmpty()) {
			comment = list.list.get(0);
		}
		UIUtils.runOnUiThread(new ScrollToTopRunnable(this, comment));
	}

	@Override
	public final void onFailure(int rescode) {
		UIUtils.runOnUiThread(new RequestErrorToast(this));
	}
}
