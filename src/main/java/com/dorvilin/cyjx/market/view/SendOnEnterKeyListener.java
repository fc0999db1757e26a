/*
 * Submits the reply text when Enter is released in the reply input. The request goes through
 * AppApi.submitReview with the account uid and access key, the comment id, busType, the current
 * replyToId and the brand display name. CommentPostCallback then relays the outcome to
 * CommentSendHandler.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.dorvilin.cyjx.market.service.api.AppApi;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;

final class SendOnEnterKeyListener implements View.OnKeyListener {
    final CommentActivity activity;

    SendOnEnterKeyListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        switch (keyEvent.getAction()) {
            case KeyEvent.ACTION_UP:
                // Enter key released: submit the reply
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    String text = this.activity.replyInput.getText().toString();
                    int uid = UserAccount.getInstance().uid;
                    // Empty text, or a submission already in flight, sends nothing. isSubmitting
                    // and the disabled send button stay set until CommentSendHandler clears them,
                    // so a second Enter cannot post twice.
                    if (!(text == null || text.equals("") || this.activity.isSubmitting)) {
                        this.activity.sendButton.setEnabled(false);
                        this.activity.isSubmitting = true;
                        AppApi.submitReview(uid, UserAccount.getInstance().accessKey, this.activity.commentInfo.id, this.activity.busType, this.activity.replyToId, text, AndroidUtil.getBrandDisplayName(Build.BRAND), new CommentPostCallback(this.activity, (byte) 0));
                    }
                    // Every Enter release is consumed, even when nothing is sent. Key-down events
                    // and other keys return false.
                    handled = true;
                    break;
                }
        }
        return handled;
    }
}
