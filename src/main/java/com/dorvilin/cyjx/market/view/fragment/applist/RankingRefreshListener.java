/*
 * Pull-to-refresh handler: sets refreshing so RankingUpdateRunnable shows 刷新成功, then requests data
 * for the checked tab.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import com.dorvilin.cyjx.market.view.customview.RefreshCallback;

final class RankingRefreshListener implements RefreshCallback {
    final APPRankingFragment fragment;

    RankingRefreshListener(APPRankingFragment appRankingFragment) {
        this.fragment = appRankingFragment;
    }

    @Override
    public final void onRefresh() {
        fragment.refreshing = true;
        fragment.requestData();

    }
}
