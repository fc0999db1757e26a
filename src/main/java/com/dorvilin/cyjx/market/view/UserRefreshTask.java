/*
 * Rescans installed packages using the application context from UIUtils, on whichever thread runs
 * this task.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.UIUtils;

final class UserRefreshTask implements Runnable {

    final ReceiverFragmentActivity activity;

    UserRefreshTask(ReceiverFragmentActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        UserAccount.scanInstalledPackages(UIUtils.getContext());
    }
}
