/*
 * When the loading layout's retry fires, it resets AllCommentActivity to page 1 and reloads
 * comments, so a retry starts from the first page rather than the last requested one.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

/**
 * 刷新
 */
final class RefreshLoadingCallback implements LoadingLayoutUtil.LoadingCallback {
    final AllCommentActivity activity;

    RefreshLoadingCallback(AllCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.page = 1;
        activity.loadComments();
    }
}
