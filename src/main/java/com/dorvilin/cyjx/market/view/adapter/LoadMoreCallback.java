/*
 * Relays the reply-page request's outcome to the UI thread, since both outcomes touch views and
 * the adapter's list; a successful result must be a String holding the JSON body.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class LoadMoreCallback implements ResultCallback {
    final LoadMoreClickListener parent;

    LoadMoreCallback(LoadMoreClickListener loadMoreClickListener) {
        this.parent = loadMoreClickListener;
    }

    @Override
    public final void onFailure(int requestId) {
        UIUtils.runOnUiThread(new LoadMoreFailureTask(this));
    }

    @Override
    public final void onSuccess(Object result, int requestId) {
        UIUtils.runOnUiThread(new LoadMoreSuccessTask(this, (String) result));
    }
}
