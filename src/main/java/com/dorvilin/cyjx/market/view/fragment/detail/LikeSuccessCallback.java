/*
 * Callback for the logged-in like request: success keeps the optimistic like, and failure posts
 * LikeUpdateRunnable to undo it.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class LikeSuccessCallback implements ResultCallback {
    final CommentLikeClickListener parent;

    LikeSuccessCallback(CommentLikeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(Object result, int statusCode) {
    }

    @Override
    public final void onFailure(int statusCode) {
        // The rollback changes views, so it is posted to the UI thread.
        UIUtils.runOnUiThread(new LikeUpdateRunnable(this));
    }
}
