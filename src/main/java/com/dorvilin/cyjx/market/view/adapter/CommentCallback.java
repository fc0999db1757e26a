/*
 * Receives the result of posting a comment or reply and moves the handling to the UI thread:
 * failures go to CommentFailTask with the error code, successes to CommentSuccessTask with the
 * response text. The position, comment and reply flag are held here for CommentSuccessTask to
 * read.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.util.UIUtils;

final class CommentCallback implements ResultCallback {

    final CommentListAdapter2 adapter;

    CommentId comment;
    int position;
    boolean isReply;

    public CommentCallback(CommentListAdapter2 adapter, int position, CommentId comment, boolean reply) {
        this.adapter = adapter;
        this.position = position;
        this.comment = comment;
        this.isReply = reply;
    }

    @Override
    public final void onFailure(int errorCode) {
        UIUtils.runOnUiThread(new CommentFailTask(this, errorCode));
    }

    @Override
    public final void onSuccess(Object result, int errorCode) {
        // The result must be a String; any other type throws ClassCastException here before
        // anything is posted.
        String json = (String) result;
        UIUtils.runOnUiThread(new CommentSuccessTask(this, json));
    }
}//CommentCallback.java
