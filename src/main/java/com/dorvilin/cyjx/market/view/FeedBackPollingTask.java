/*
 * Refreshes the feedback conversation every 10 seconds, because run reschedules itself after each
 * refresh.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.UIUtils;

final class FeedBackPollingTask implements Runnable {
    final FeedBackActivity activity;

    FeedBackPollingTask(FeedBackActivity activity) {
        this.activity = activity;
    }

    /**
     * Removing pending copies first keeps a single scheduled run, so repeated restarts do not
     * stack polls.
     */
    public final void restartPolling() {
        UIUtils.removeCallbacks(this);
        UIUtils.runDelayed(this, 10000);
    }

    @Override
    public final void run() {
        activity.refreshConversation();
        UIUtils.runDelayed(this, 10000);
    }
}
