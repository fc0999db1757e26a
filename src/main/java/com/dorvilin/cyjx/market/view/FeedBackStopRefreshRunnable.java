/*
 * Stops the feedback list's refresh spinner if it is still showing; running it when the spinner is
 * already stopped does nothing.
 */
package com.dorvilin.cyjx.market.view;

final class FeedBackStopRefreshRunnable implements Runnable {
    final FeedBackActivity activity;

    FeedBackStopRefreshRunnable(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        if (activity.refreshLayout.isRefreshing())
            activity.refreshLayout.setRefreshing(false);
    }
}
