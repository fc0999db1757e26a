/*
 * Handles a comment post result on the handler's thread, where what 0 means success and 1 means
 * failure, as sent by CommentPostCallback. On success it clears the input, shows a toast, bumps a
 * counter chosen by busType and hides the keyboard. It then reloads page 1 through a mode 0
 * CommentListCallback and increments the displayed reply count. For every what value it re-enables
 * the send button and clears isSubmitting, which releases the guard that SendOnEnterKeyListener
 * sets.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.dorvilin.cyjx.market.service.api.AppApi;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.HYApplication;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class CommentSendHandler extends Handler {
    final CommentActivity activity;

    CommentSendHandler(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.activity.replyInput.setText("");
                ToastUtils.show(this.activity, "评论成功", true, AndroidUtil.dpToPx(this.activity, 60.0f));
                // busType 1 is counted in the application-wide HYApplication.counter. Every other
                // busType is counted in a stored preference instead.
                if (this.activity.busType == 1) {
                    HYApplication.counter++;
                } else {
                    SetPreferences.incrementShareCommentReturn(this.activity, 1);
                }
                if (this.activity.inputMethodManager == null) {
                    this.activity.inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
                }
                this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.replyInput.getWindowToken(), 0);
                AppApi.requestBusPage(this.activity.commentInfo.id, this.activity.busType, 1, new CommentListCallback(this.activity, 0));
                this.activity.commentInfo.replyCnt++;
                if (this.activity.replyCountView != null) {
                    this.activity.replyCountView.setText(this.activity.commentInfo.replyCnt + "");
                }
                break;
            case 1:
                ToastUtils.show(this.activity, "网络异常, 评论失败", true, AndroidUtil.dpToPx(this.activity, 60.0f));
                break;
        }
        this.activity.sendButton.setEnabled(true);
        this.activity.isSubmitting = false;
    }
}
