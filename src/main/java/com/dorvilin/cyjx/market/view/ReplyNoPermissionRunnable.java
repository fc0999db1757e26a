/*
 * Handles reply failure code 400 on the UI thread: it shows the no-permission toast and swaps the
 * progress bar back for the send button.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class ReplyNoPermissionRunnable implements Runnable {

    ReplyNoPermissionRunnable(ReplyCommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ToastUtils.show(UIUtils.getContext(), "您暂时没有回复权限", true, UIUtils.dpToPx(50));
        callback.activity.progressBar.setVisibility(View.GONE);
        callback.activity.sendButton.setVisibility(View.VISIBLE);
    }

    final ReplyCommentCallback callback;

}
