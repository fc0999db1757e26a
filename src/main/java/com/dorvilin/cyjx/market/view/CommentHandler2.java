/*
 * Handles message codes 0 (comment sent) and 1 (send failed) on the comment list screen. Success
 * shows a toast and refetches page 1 so CommentSubmitCallback2 can put the new comment at the top.
 * Both codes clear the sending flag, and every message restores the send button.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorvilin.cyjx.market.service.request.PagedMessageRequest;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

/********* 评论发送结果消息处理 *********/
final class CommentHandler2 implements Handler.Callback {
	final StarShareComentListActivity activity;

	CommentHandler2(StarShareComentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
		case 0:
			ToastUtils.show(UIUtils.getContext(), "评论成功", true, UIUtils.dpToPx(50));
			// Only page 1 is refetched, because CommentSubmitCallback2 takes just its first item
			// as the new comment.
			new PagedMessageRequest().send(activity.userId, activity.msgId, 1, new CommentSubmitCallback2(this));
			activity.sending = false;
			break;
		case 1:
			ToastUtils.show(UIUtils.getContext(), "由于网络异常导致评论失败,请重试", true, UIUtils.dpToPx(50));
			activity.sending = false;
			break;
		}
		activity.progressBar.setVisibility(View.INVISIBLE);
		activity.sendButton.setVisibility(View.VISIBLE);
		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}

}
