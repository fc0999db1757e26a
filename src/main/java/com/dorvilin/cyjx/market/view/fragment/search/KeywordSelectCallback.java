/*
 * Feeds a successful network response, cast to a String, into the owner's applyJsonData, and
 * ignores failures, which leaves the owner's current data as it is.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class KeywordSelectCallback implements ResultCallback {
    final SearchRecommendView owner;

    KeywordSelectCallback(SearchRecommendView searchRecommendView) {
        owner = searchRecommendView;
    }

    @Override
    public final void handleResponse(Object json, int tag) {
        owner.applyJsonData((String)json);
    }

    @Override
    public final void handleFailure(int error) {

    }

}
