/*
 * Handles a failed detail sync: it shows a toast asking the user to enter again, dismisses
 * loadingDialog and finishes SubjectDetailActivity rather than leaving it empty.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class SyncFailureTask implements Runnable {

    final SyncCallback parent;

    SyncFailureTask(SyncCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ToastUtils.show(parent.owner, "由于网络原因，数据同步失败，请重新进入...", true, UIUtils.dpToPx(10));
        parent.owner.loadingDialog.dismiss();
        parent.owner.finish();
    }
}
