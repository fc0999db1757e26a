/*
 * Wraps the single call activity.feedbackAgent.c() in a Runnable so that it can be posted or run
 * on another thread.
 */
package com.dorvilin.cyjx.market.view;

final class FeedBackLoadRunnable implements Runnable {
    final FeedBackActivity activity;

    FeedBackLoadRunnable(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.feedbackAgent.c();
    }
}
