/*
 * Retry hook for the system preload screen's loading layout: a retry tap calls the activity's
 * loadItems again.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class SystemPreLoadLoadingCallback implements LoadingLayoutUtil.LoadingCallback {
    final SystemPreLoadActivity activity;
    SystemPreLoadLoadingCallback(SystemPreLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        activity.loadItems();
    }
}
