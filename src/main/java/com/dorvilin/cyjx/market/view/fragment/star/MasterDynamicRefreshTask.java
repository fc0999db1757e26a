/*
 * A TimerTask that, each time its Timer runs it on the Timer's thread, requests page 1 of the
 * dynamic list for the current account uid, passing true where the pull-to-refresh listener passes
 * false.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import com.dorvilin.cyjx.market.service.request.DynamicListRequest;
import com.dorvilin.cyjx.market.service.model.UserAccount;

import java.util.TimerTask;

final class MasterDynamicRefreshTask extends TimerTask {

    final MasterDynamicFragment fragment;

    MasterDynamicRefreshTask(MasterDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        new DynamicListRequest().send(1, UserAccount.getInstance().uid, new MasterListCallback(fragment), true);
    }
}
