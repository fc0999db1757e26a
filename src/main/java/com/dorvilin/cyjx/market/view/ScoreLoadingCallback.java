/*
 * Handles the retry action on the score list's error layout.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;

final class ScoreLoadingCallback implements LoadingLayoutUtil.LoadingCallback {

    final ScoreListActivity activity;

    ScoreLoadingCallback(ScoreListActivity scoreListActivity) {
        activity = scoreListActivity;
    }

    public final void onRetry() {
        // The loading status is set to 1 before the reload starts.
        activity.setLoadingStatus(1);
        // Load-more is turned back on here, because UpdateListRunnable turns it off after a short
        // page.
        activity.listView.setLoadMoreEnabled(true);
        activity.loadScores();
    }
}
