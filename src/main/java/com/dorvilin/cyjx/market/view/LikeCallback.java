/*
 * Handles the result of a like request: success marks the activity as praised, and failure posts
 * LikeFailedRunnable to the UI thread to undo the optimistic count and icon.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class LikeCallback implements ResultCallback {

    LikeCallback(SubjectCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result, int statusCode) {
        activity.praised = true;
    }

    @Override
    public final void onFailure(int statusCode) {
    	UIUtils.runOnUiThread(new LikeFailedRunnable(this, statusCode));
    }

    final SubjectCommentActivity activity;
}
