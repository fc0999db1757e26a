/*
 * Retry hook for the subject loading layout; a retry reloads through loadPage with 0.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil.LoadingCallback;

final class SubjectLoadingCallback implements LoadingCallback {
    final SubjectFragment fragment;

    SubjectLoadingCallback(SubjectFragment subjectFragment) {
        fragment = subjectFragment;
    }

    @Override
    public final void onRetry() {
        fragment.loadPage(0);
    }
}
