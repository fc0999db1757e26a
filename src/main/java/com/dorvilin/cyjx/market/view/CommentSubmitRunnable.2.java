package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.api.AppApi;
import com.dorvilin.cyjx.market.service.api.TopicListRequest;
import com.dorvilin.cyjx.market.service.request.PagedMessageRequest;
import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.service.model.CommentSummary;
import com.dorvilin.cyjx.market.service.model.DynamicAllComment;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.event.AllCommentEvent;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 提交评论UI线程回调
 * 
 */
final class CommentSubmitRunnable implements Runnable {
	final String json;
	final AllCommentCallback callback;

	/**
	 * Runs on the UI thread; json must hold the new comment under its data object.
	 */
	CommentSubmitRunnable(AllCommentCallback callback, String json) {
		this.callback = callback;
		this.json = json;
	}

	@Override
	public final void run() {
		callback.outer.commentDialog.clearInput();
		callback.outer.commentDialog.setSending(false);
		callback.outer.commentDialog.dismiss();
		ToastUtils.show(UIUtils.getContext(), "评论成功", true,
				UIUtils.dpToPx(50));

		try {
			// A parse failure is only logged; the dialog is already closed and the reload below
			// still runs.
			JSONObject jaCommentSummary = new JSONObject(json);
			CommentSummary commentSummary = new CommentSummary(
					jaCommentSummary.optJSONObject("data"));

			// 组装AllComment
			CommentId tempId = new CommentId();
			tempId.levels = "" + commentSummary.id;
			tempId.count = 1;
			DynamicAllComment mDynamicAllComment = new DynamicAllComment();
			mDynamicAllComment.commentIds.add(0, tempId);
			mDynamicAllComment.comments.put(commentSummary.id + "",
					commentSummary);
			AllCommentEvent event = new AllCommentEvent();
			event.commentId = tempId;
			event.commentSummary = commentSummary;

			DynamicAllComment mAllComment = mDynamicAllComment;
			// reviewCnt is incremented once and copied to the partial list and the event, so 4
			// becomes 5 in all three.
			callback.outer.allComment.reviewCnt++;
			mAllComment.reviewCnt = callback.outer.allComment.reviewCnt;
			callback.outer.updateComments(mAllComment);
			event.reviewcnt = mAllComment.reviewCnt;
			// the event is prepared and send it immidiately
			EventBus.getDefault().post(event);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (callback.outer.loadMoreFooter != null) {
			callback.outer.loadMoreFooter.reset();
		}
		// Page resets to 1 so the reload starts over; commentType 3 loads app comments, 1 topic
		// comments, anything else the dynamic's messages.
		callback.outer.page = 1;
		if (callback.outer.commentType == 3) { // 应用
			AppApi.requestAppListWithVers(callback.outer.appId,
					callback.outer.page, 2, new CommentCallback(
							callback.outer));
		} else if (callback.outer.commentType == 1) {
			// 话题详情
			TopicListRequest.requestTopicList(
					UserAccount.getInstance().uid, callback.outer.topicId, 2,
					callback.outer.page, new CommentCallback(
							callback.outer));
		} else {
			new PagedMessageRequest().send(UserAccount.getInstance().uid,
					callback.outer.dynamicId, callback.outer.page,
					new CommentCallback(callback.outer));
		}
	}
}
