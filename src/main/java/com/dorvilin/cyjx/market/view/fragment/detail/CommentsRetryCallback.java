/*
 * Retry hook for the comments loading layout: a retry reruns the fragment's full loadData.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class CommentsRetryCallback implements LoadingLayoutUtil.LoadingCallback {
    final CommentsFragment fragment;

    CommentsRetryCallback(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        this.fragment.loadData();
    }
}
