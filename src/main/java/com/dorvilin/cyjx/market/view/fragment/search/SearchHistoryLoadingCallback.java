/*
 * Retry action for the history screen's loading layout. It sets the fragment's page index back to
 * 1 through resetPageIndex, then calls refreshHistory to load the history again.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class SearchHistoryLoadingCallback implements LoadingLayoutUtil.LoadingCallback {
    final GetAppSearchHistoryFragment fragment;

    SearchHistoryLoadingCallback(GetAppSearchHistoryFragment getAppSearchHistoryFragment) {
        this.fragment = getAppSearchHistoryFragment;
    }

    @Override
    public final void onRetry() {
        GetAppSearchHistoryFragment.resetPageIndex(this.fragment, 1);
        this.fragment.refreshHistory();
    }
}
