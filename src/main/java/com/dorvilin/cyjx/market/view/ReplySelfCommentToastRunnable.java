/*
 * Handles reply failure code 29 on the UI thread: it tells the user they cannot reply to their own
 * comment and swaps the progress bar back for the send button.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class ReplySelfCommentToastRunnable implements Runnable {

    ReplySelfCommentToastRunnable(ReplyCommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ToastUtils.show(UIUtils.getContext(), "不能对自己评论进行回复", true, UIUtils.dpToPx(50));
        callback.activity.progressBar.setVisibility(View.GONE);
        callback.activity.sendButton.setVisibility(View.VISIBLE);
    }

    final ReplyCommentCallback callback;

}
