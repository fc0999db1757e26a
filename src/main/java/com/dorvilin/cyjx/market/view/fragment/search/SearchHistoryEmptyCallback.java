/*
 * Both handlers are empty, so a request given this callback causes no change in the fragment when
 * it succeeds or fails.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class SearchHistoryEmptyCallback implements ResultCallback {
    final GetAppSearchHistoryFragment fragment;

    SearchHistoryEmptyCallback(GetAppSearchHistoryFragment getAppSearchHistoryFragment) {
        this.fragment = getAppSearchHistoryFragment;
    }

    @Override
    public final void handleResponse(Object result, int requestId) {
    }

    @Override
    public final void handleFailure(int errorCode) {
    }
}
