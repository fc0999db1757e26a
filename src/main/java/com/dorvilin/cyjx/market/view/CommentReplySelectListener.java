/*
 * Sets which comment a new reply targets when the user picks an entry, and updates the input hint
 * to match.
 */
package com.dorvilin.cyjx.market.view;

import android.view.inputmethod.InputMethodManager;

import com.dorvilin.cyjx.market.service.model.CommentInfo;

public final class CommentReplySelectListener implements ReplySelectListener {
    final CommentActivity activity;

    public CommentReplySelectListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public final void select(int index) {
        // Index -1 targets the top-level comment and restores the default hint. It does not focus
        // the input or open the keyboard.
        if (index == -1) {
            this.activity.replyToId = this.activity.commentInfo.id;
            this.activity.replyInput.setHint("回复请在300字以内");
        } else if (this.activity.comments.size() > index) {
            this.activity.replyToId = this.activity.comments.get(index).id;
            // A reply with no user record is named in the hint by its registerId as a guest.
            if (this.activity.comments.get(index).user != null) {
                this.activity.replyInput.setHint("回复" + this.activity.comments.get(index).user.nickName + ":");
            } else {
                this.activity.replyInput.setHint("回复游客" + this.activity.comments.get(index).registerId + ":");
            }
            this.activity.replyInput.requestFocus();
            // The InputMethodManager is fetched lazily and cached on the activity. The
            // keyboard-hiding listeners share this same cached instance.
            if (this.activity.inputMethodManager == null) {
                this.activity.inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
            }
            this.activity.inputMethodManager.showSoftInput(this.activity.replyInput, 0);
        }
    }
}
