/*
 * Handles a pull-to-refresh on the hot list by setting loaded and reissuing both the keyword and
 * the top-apps requests; HotRefreshCallback or HotMessageHandler later clears the flag.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import com.dorvilin.cyjx.market.view.customview.RefreshCallback;

final class HotRefreshListener implements RefreshCallback {

    /**
     * The Fragment controller.
     */
    final SearchHotFragment owner;

    HotRefreshListener(SearchHotFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        owner.loaded = true;
        owner.loadHotKeywords();
        owner.loadTopApps();
    }
}
