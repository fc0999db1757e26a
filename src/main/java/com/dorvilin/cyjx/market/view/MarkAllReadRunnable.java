/*
 * Runs on the UI thread after a successful mark-all-read. It flags every loaded message as read
 * locally instead of reloading, then redraws, closes the loading dialog and confirms with a toast.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.MessageList;
import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.MessageList.MessageInfo;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * 标记全部为已读Runnable
 */
final class MarkAllReadRunnable implements Runnable {
    final MarkAllReadCallback callback;

    MarkAllReadRunnable(MarkAllReadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        for (MessageInfo info : callback.activity.messages) {
            // Status 2 hides the unread dot, because the adapter shows the dot only for status 1.
            info.status = 2;
        }
        callback.activity.adapter.notifyDataSetChanged();

        if (callback.activity.loadingDialog.isShowing()) {
            callback.activity.loadingDialog.dismiss();
        }
        ToastUtils.show(UIUtils.getContext(), "消息全部标记为已读", true, UIUtils.dpToPx(20));
    }
}
