/*
 * Handles the result of a comment submission from SubjectCommentActivity. Both outcomes first
 * clear the commenting flag and then pass the UI work to CommentSubmitSuccessTask or
 * CommentSubmitFailureTask through UIUtils.runOnUiThread.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class CommentSubmitCallback3 implements ResultCallback {

    final SubjectCommentActivity owner;

    CommentSubmitCallback3(SubjectCommentActivity owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the one-argument form.
     */
    CommentSubmitCallback3(SubjectCommentActivity owner, byte unused) {
        this(owner);
    }

    @Override
    public final void onSuccess(Object data, int statusCode) {
        owner.commenting = false;
        UIUtils.runOnUiThread(new CommentSubmitSuccessTask(this));
    }

    @Override
    public final void onFailure(int errorCode) {
        owner.commenting = false;
        UIUtils.runOnUiThread(new CommentSubmitFailureTask(this));
    }
}
