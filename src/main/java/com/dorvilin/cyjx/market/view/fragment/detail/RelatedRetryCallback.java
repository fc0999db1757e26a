/*
 * Retry hook for the related loading layout: a retry reruns the fragment's loadData from the
 * start.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class RelatedRetryCallback implements LoadingLayoutUtil.LoadingCallback {
    final RelatedFragment fragment;

    RelatedRetryCallback(RelatedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        this.fragment.loadData();
    }
}
