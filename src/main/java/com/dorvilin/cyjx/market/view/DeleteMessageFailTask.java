/*
 * Reports a failed message delete with a toast and closes the activity's loading dialog.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class DeleteMessageFailTask implements Runnable {
    final PersonalMessageCenterActivity activity;

    DeleteMessageFailTask(PersonalMessageCenterActivity personalMessageCenterActivity) {
        this.activity = personalMessageCenterActivity;
    }

    @Override
    public final void run() {
        ToastUtils.show(UIUtils.getContext(), "删除消息失败", true, UIUtils.dpToPx(20));
        // The isShowing check leaves a dialog that is already closed alone.
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
