/*
 * Retry hook for CommentActivity's loading layout. onRetry has an empty body, so a retry tap
 * starts no reload through this class.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class CommentLoadingCallback implements LoadingLayoutUtil.LoadingCallback {
    final CommentActivity activity;

    CommentLoadingCallback(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public void onRetry() {
    }
}
