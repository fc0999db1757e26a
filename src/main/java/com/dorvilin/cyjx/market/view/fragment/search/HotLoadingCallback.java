/*
 * Retry from the loading layout reissues both hot-page requests; the screen rebuilds only once
 * both answer, as HotListDataCallback and HotRankDataCallback coordinate.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class HotLoadingCallback implements LoadingLayoutUtil.LoadingCallback {


    /**
     * The Fragment controller.
     */
    final SearchHotFragment owner;

    HotLoadingCallback(SearchHotFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRetry() {
        owner.loadHotKeywords();
        owner.loadTopApps();
    }
}
