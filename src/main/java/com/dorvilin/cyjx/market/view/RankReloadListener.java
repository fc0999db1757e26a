package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

/**
 * Retry on the ranking's error page: requests the list again.
 */
final class RankReloadListener implements LoadingLayoutUtil.LoadingCallback {
    final RankActivity activity;

    RankReloadListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        activity.loadRankList();
    }
}
