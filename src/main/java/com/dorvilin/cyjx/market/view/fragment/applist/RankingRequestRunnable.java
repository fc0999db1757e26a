/*
 * Delayed task posted by loadCache that requests fresh ranking data after the cached list is
 * shown.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

final class RankingRequestRunnable implements Runnable {
    final APPRankingFragment fragment;

    RankingRequestRunnable(APPRankingFragment appRankingFragment) {
        this.fragment = appRankingFragment;
    }

    @Override
    public final void run() {
        fragment.requestData();

    }
}
