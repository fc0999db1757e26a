/*
 * Retry hook for the subject comment loading layout; it reloads comments through the activity's
 * loadComments.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class SubjectCommentLoadingCallback implements LoadingLayoutUtil.LoadingCallback {

    SubjectCommentLoadingCallback(SubjectCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        activity.loadComments();
    }

    final SubjectCommentActivity activity;
}
