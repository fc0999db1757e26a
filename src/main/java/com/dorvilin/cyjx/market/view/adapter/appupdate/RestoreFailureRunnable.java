/*
 * Runs on the UI thread after a failed restore. It closes the loading dialog if one exists and
 * shows a toast asking the user to check the network. The row stays in the list, so the user can
 * click again.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class RestoreFailureRunnable implements Runnable {

    final RestoreCallback owner;

    RestoreFailureRunnable(RestoreCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.owner.dialog != null) {
            owner.owner.dialog.dismiss();
        }
        ToastUtils.show(owner.owner.context, "恢复失败，请检查网络后重新点击", true, AndroidUtil.dpToPx(owner.owner.context, 10.0F));
    }

}
