/*
 * When the loading layout asks for a retry, loadData is called again on the held
 * OtherUserFragment.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class OtherUserLoadingCallback implements LoadingLayoutUtil.LoadingCallback {

    final OtherUserFragment fragment;

    OtherUserLoadingCallback(OtherUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        fragment.loadData();
    }
}
