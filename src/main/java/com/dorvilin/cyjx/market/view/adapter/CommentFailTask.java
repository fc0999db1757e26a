/*
 * Runs on the UI thread after a failed comment post: it clears the reply dialog's sending state
 * and shows a toast offset by 50 dp, whose text and context depend on whether the error code is
 * 29.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class CommentFailTask implements Runnable {

    final CommentCallback parent;
    final int errorCode;

    CommentFailTask(CommentCallback parent, int error) {
        this.parent = parent;
        this.errorCode = error;
    }

    @Override
    public final void run() {
        // Cleared first, so the dialog leaves its sending state whichever toast follows.
        this.parent.adapter.replyDialog.setSending(false);
        if (29 == errorCode) {
            ToastUtils.show(this.parent.adapter.context, "不能对自己评论", true, AndroidUtil.dpToPx(
                    this.parent.adapter.context, 50.0F));
        } else {
            ToastUtils.show(UIUtils.getContext(), "网络异常, 评论失败", true, UIUtils.dpToPx(50));
        }
    }
}//CommentFailTask.java
