/*
 * Reports the outcome of a comment submission to CommentActivity's sendHandler as an empty
 * message. It sends what 0 on success and 1 on error, the two cases CommentSendHandler handles.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class CommentPostCallback implements ResultCallback {
    final CommentActivity activity;

    private CommentPostCallback(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    CommentPostCallback(CommentActivity commentActivity, byte b) {
        this(commentActivity);
    }

    @Override
    public final void onSuccess(Object result, int requestId) {
        this.activity.sendHandler.sendEmptyMessage(0);
    }

    @Override
    public final void onError(int requestId) {
        this.activity.sendHandler.sendEmptyMessage(1);
    }
}
