/*
 * Clears the adapter's praise-in-progress flag when a request ends. Success and failure both clear
 * it, and the result and code are ignored.
 */
package com.dorvilin.cyjx.market.view.fragment;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class OverlayHideCallback implements ResultCallback {
    final SubjectAdapter adapter;

    OverlayHideCallback(SubjectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onSuccess(Object result, int code) {
        SubjectAdapter.setPraiseInProgress(adapter, false);
    }

    @Override
    public final void onFailure(int code) {
        SubjectAdapter.setPraiseInProgress(adapter, false);
    }
}
