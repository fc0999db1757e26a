/*
 * Retry hook for the holding screen's loading layout: a retry tap calls the activity's loadSubject
 * again after the error state.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class TempLoadingCallback implements LoadingLayoutUtil.LoadingCallback {
    final SubjectDetailTempActivity activity;
    TempLoadingCallback(SubjectDetailTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        activity.loadSubject();
    }
}
