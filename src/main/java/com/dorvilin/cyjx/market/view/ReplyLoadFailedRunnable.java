/*
 * Handles a failed later reply page on the UI thread: it sets the list's refresh text, stops the
 * loading footer and shows a network-failure toast, leaving the replies already shown in place.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class ReplyLoadFailedRunnable implements Runnable {

    ReplyLoadFailedRunnable(ReplyListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.listView.setRefreshText("\u6570\u636e\u52a0\u8f7d\u5931\u8d25");
        callback.activity.listView.stopLoading();
        ToastUtils.show(UIUtils.getContext(), "由于网络原因，数据加载失败..", true,
                AndroidUtil.dpToPx(UIUtils.getContext(), 10f));
    }

    final ReplyListCallback callback;

}
