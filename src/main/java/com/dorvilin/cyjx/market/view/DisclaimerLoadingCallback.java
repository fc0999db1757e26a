/*
 * Retries the disclaimer page by reloading activity.webView when the loading overlay's retry
 * action fires.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class DisclaimerLoadingCallback implements LoadingLayoutUtil.LoadingCallback {
    final DisclaimerActivity activity;

    DisclaimerLoadingCallback(DisclaimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        activity.webView.reload();
    }
}
