/*
 * Callback for the like request sent when the user is not logged in: success does nothing, and
 * failure posts UnlikeUpdateRunnable to the UI thread to undo the like.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class UnlikeCallback implements ResultCallback {
    final CommentLikeClickListener parent;

    UnlikeCallback(CommentLikeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(Object result, int statusCode) {
    }

    @Override
    public final void onFailure(int statusCode) {
        // The rollback changes views, so it is posted to the UI thread.
        UIUtils.runOnUiThread(new UnlikeUpdateRunnable(this));
    }
}
