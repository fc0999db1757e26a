/*
 * Retry hook for AppDetailActivity's loading layout. Each onRetry simply calls the activity's
 * loadData again, which starts the fetch over.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil.LoadingCallback;

final class AppDetailLoadingCallback implements LoadingCallback {

    final AppDetailActivity owner;

    AppDetailLoadingCallback(AppDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onRetry() {
        owner.loadData();
    }
}
