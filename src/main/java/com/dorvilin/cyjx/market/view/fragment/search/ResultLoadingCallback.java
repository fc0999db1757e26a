/*
 * Retries a search from the loading layout by rewinding currentPage to 1 and requesting results
 * again, unlike ResultLoadMoreListener, which does not touch currentPage itself.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class ResultLoadingCallback implements LoadingLayoutUtil.LoadingCallback {


    /**
     * The Fragment controller.
     */
    final SearchResultFragment owner;

    ResultLoadingCallback(SearchResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRetry() {
        // 来自刷新
        owner.currentPage = 1;
        SearchResultFragment.requestResults(owner, 0);
    }
}
