/*
 * Retry action for the ranking loading layout: it re-sends the request for the currently checked
 * weekly or monthly tab.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class RankingRetryCallback implements LoadingLayoutUtil.LoadingCallback {
    final APPRankingFragment fragment;

    RankingRetryCallback(APPRankingFragment appRankingFragment) {
        this.fragment = appRankingFragment;
    }

    @Override
    public final void onRetry() {
        fragment.requestData();

    }
}
