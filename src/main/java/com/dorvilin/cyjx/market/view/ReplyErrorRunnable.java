/*
 * Shows the network-error comment-failure toast on the UI thread when fetching the newest reply
 * page after a post fails.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class ReplyErrorRunnable implements Runnable {

    ReplyErrorRunnable(ReplyPostCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ToastUtils.show(UIUtils.getContext(), "网络异常, 评论失败", true, UIUtils.dpToPx(50));
    }

    final ReplyPostCallback callback;

}
