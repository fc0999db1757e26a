/*
 * Lets the loading layout's retry action restart the history load on the owning fragment.
 */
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
     * Resets the page index to 1 before reloading.
     */
    @Override
    public final void onRetry() {
        // Resetting first matters because HistoryDataCallback increments pageIndex on each
        // success; without it a retry would continue from a later page.
        SearchHistoryFragment.resetPageIndex(owner, 1);
        owner.refreshHistory();
    }
}
