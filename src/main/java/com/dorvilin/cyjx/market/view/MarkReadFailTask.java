/*
 * Reports a failed mark-as-read with a toast and closes the activity's loading dialog when it is
 * open.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class MarkReadFailTask implements Runnable {
    final PersonalMessageCenterActivity activity;

    MarkReadFailTask(PersonalMessageCenterActivity personalMessageCenterActivity) {
        this.activity = personalMessageCenterActivity;
    }

    @Override
    public final void run() {
        ToastUtils.show(UIUtils.getContext(), "标记已读失败", true, UIUtils.dpToPx(20));
        // Checked with isShowing so a dialog that is already closed is left alone.
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
