/*
 * Receives the result of a comment request and moves the follow-up onto the UI thread. A success
 * hands the response text to CommentSubmitRunnable, and a failure runs CommentFailRunnable.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class AllCommentCallback implements ResultCallback {

    final AllCommentActivity activity;

    AllCommentCallback(AllCommentActivity allCommentActivity) {
        activity = allCommentActivity;
    }

    @Override
    public final void onSuccess(Object result, int requestId) {
        // The result is cast to String, so the request has to deliver its response as text.
        String response = (String) result;
        UIUtils.runOnUiThread(new CommentSubmitRunnable(this, response));
    }

    @Override
    public final void onError(int requestId) {
        UIUtils.runOnUiThread(new CommentFailRunnable(this));
    }
}
