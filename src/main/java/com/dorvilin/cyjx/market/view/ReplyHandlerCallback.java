/*
 * Handles the activity's reply-send messages on its handler thread. Message 0 reports success and
 * fetches page 1 of the review's replies, whose first entry ReplyPostCallback inserts at the top;
 * message 1 reports a network failure. Both clear sending, and any message restores the send
 * button in place of the progress bar.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorvilin.cyjx.market.service.request.CommentPageRequest;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class ReplyHandlerCallback implements Handler.Callback {

    ReplyHandlerCallback(StarShareDetailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
        {
        	ToastUtils.show(UIUtils.getContext(), "评论成功", true, UIUtils.dpToPx(50));
        	ReplyPostCallback callback = new ReplyPostCallback(this);
        	CommentPageRequest request = new CommentPageRequest();
			request.send(activity.review.id, 1, callback);
        	activity.sending = false;
        	break;
        }
        case 1: {
        	ToastUtils.show(UIUtils.getContext(), "网络异常, 评论失败", true, UIUtils.dpToPx(50));
        	activity.sending = false;
        	break;
        }
        }
        
        activity.progressBar.setVisibility(View.GONE);
        activity.sendButton.setVisibility(View.VISIBLE);
        // Returning false lets the Handler run its own handleMessage as well.
        return false;
    }

    final StarShareDetailReplyActivity activity;
	
}
