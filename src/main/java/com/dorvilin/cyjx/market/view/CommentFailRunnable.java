package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * Runs after a failed comment request: the reply dialog stops sending and the failure is shown.
 */
final class CommentFailRunnable implements Runnable {
    final AllCommentCallback callback;

    CommentFailRunnable(AllCommentCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        callback.activity.loginDialog.setSending(false);
        ToastUtils.show(UIUtils.getContext(), "网络异常, 评论失败", true, UIUtils.dpToPx(50));
    }
}
