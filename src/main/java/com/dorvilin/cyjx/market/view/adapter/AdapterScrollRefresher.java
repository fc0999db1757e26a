/*
 * Result callback that clears RelatedPostAdapter's likeInProgress flag once a request returns, on
 * success and failure alike, ignoring both the result and the code.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class AdapterScrollRefresher implements ResultCallback {
    final RelatedPostAdapter adapter;

    AdapterScrollRefresher(RelatedPostAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(Object result, int code) {
        this.adapter.likeInProgress = false;
    }

    @Override
    public final void onFailure(int code) {
        this.adapter.likeInProgress = false;
    }
}
