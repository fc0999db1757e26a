/*
 * Collects the hot keyword list for SearchHotFragment and coordinates with HotRankDataCallback
 * through shared flags, so the UI builds only after both requests succeed and the error shows only
 * after both fail.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import java.util.List;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class HotListDataCallback implements ResultCallback {


    /**
     * The Fragment controller.
     */
    final SearchHotFragment owner;

    HotListDataCallback(SearchHotFragment owner) {
        this.owner = owner;
    }


    @SuppressWarnings("unchecked")
    @Override
    public final void handleResponse(Object result, int flag) {

        List list = (List) result;

        // HotRankDataCallback sets summariesLoaded; whichever of the two responses arrives second
        // posts message 0 to uiHandler.
        owner.keywordsLoaded = true;
        owner.summaries.clear();
        owner.summaries.addAll(list);

        if (owner.keywordsLoaded && owner.summariesLoaded) {
            owner.uiHandler.sendEmptyMessage(0);
        }

    }

    @Override
    public final void handleFailure(int code) {
        // Sets refreshing before checking dataReady, so if the rank request failed first this
        // failure posts the code; otherwise the later rank failure does.
        owner.refreshing = true;
        if (owner.dataReady) {
            owner.hotHandler.sendEmptyMessage(code);
        }
    }
}
