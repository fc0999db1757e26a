/*
 * Resets the reply target to the top-level comment and restores the default hint, with the same
 * effect as CommentReplySelectListener's index -1.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class ReplyHintClickListener implements View.OnClickListener {
    final CommentActivity activity;

    ReplyHintClickListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    public final void onClick(View view) {
        this.activity.replyToId = this.activity.commentInfo.id;
        this.activity.replyInput.setHint("回复请在300字以内");
    }
}
