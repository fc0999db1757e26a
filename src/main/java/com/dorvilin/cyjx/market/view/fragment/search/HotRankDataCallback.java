/*
 * Stores the three ranking lists from the hot-page rank response on SearchHotFragment and mirrors
 * HotListDataCallback's flag handshake, so the UI is built after both requests succeed and the
 * failure message posts once both have failed.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import java.util.List;
import java.util.Map;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class HotRankDataCallback implements ResultCallback {


    /**
     * The Fragment controller.
     */
    final SearchHotFragment owner;

    HotRankDataCallback(SearchHotFragment owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleResponse(Object result, int flag) {
        // The result must be a Map; a missing key leaves the matching field null.
        Map hotMap = (Map) result;

        owner.summariesLoaded = true;
        owner.allItems = (List) hotMap.get("weekrank");
        owner.weeklyItems = (List) hotMap.get("monthrank");
        owner.dailyItems = (List) hotMap.get("totalrank");

        if (owner.summariesLoaded && owner.keywordsLoaded) {
            owner.uiHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void handleFailure(int code) {
        // Sets dataReady before checking refreshing; the callback that fails second is the one
        // that posts to hotHandler.
        owner.dataReady = true;
        if (owner.refreshing) {
            owner.hotHandler.sendEmptyMessage(code);
        }
    }
}
