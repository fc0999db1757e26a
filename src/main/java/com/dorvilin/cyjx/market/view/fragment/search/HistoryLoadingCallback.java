package com.dorvilin.cyjx.market.view.fragment.search;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class HistoryLoadingCallback implements LoadingLayoutUtil.LoadingCallback {


    /**
     * The Fragment controller.
     */
    final SearchHistoryFragment owner;

    HistoryLoadingCallback(SearchHistoryFragment owner) {
        this.owner = owner;
    }

    /**
     * Resizes the empty view before reloading, so the retry shows with the new height.
     */
    @Override
    public final void onRetry() {
        owner.changeEmptyViewHeight(1);
        owner.refreshHistory();
    }
}
