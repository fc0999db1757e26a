/*
 * Handles pull-to-refresh for MasterDynamicFragment by resetting pageNumber to 1 and requesting
 * page 1 for the signed-in account's uid, with the reply routed through a MasterListCallback for
 * the same fragment.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import com.dorvilin.cyjx.market.service.request.DynamicListRequest;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.view.customview.RefreshCallback;

final class MasterDynamicRefreshListener implements RefreshCallback {

    final MasterDynamicFragment fragment;

    MasterDynamicRefreshListener(MasterDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.pageNumber = 1;
        new DynamicListRequest().send(1, UserAccount.getInstance().uid,
                new MasterListCallback(fragment), false);
        // isRefreshing stays set until the message handler clears it.
        fragment.isRefreshing = true;
    }
}
