/*
 * Runs on the UI thread after the subject detail request fails: it shows a network-error toast
 * offset by 10 dp, dismisses the loading dialog and closes the screen.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class DetailDataFailTask implements Runnable {
    final SubjectDataCallback outer;
    DetailDataFailTask(SubjectDataCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        ToastUtils.show(outer.activity, "由于网络原因，数据同步失败，请重新进入...", true,
                UIUtils.dpToPx(10));
        outer.activity.loadingDialog.dismiss();
        outer.activity.finish();
    }
}
