/*
 * A ResultCallback that discards both the successful result and the failure code, leaving the UI
 * unchanged whatever the request returns.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class HistoryEmptyCallback implements ResultCallback {

    /**
     * The Fragment controller.
     */
    final SearchHistoryFragment owner;

    HistoryEmptyCallback(SearchHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleResponse(Object result, int flag) {
        return;
    }

    @Override
    public final void handleFailure(int code) {
        return;
    }
}
