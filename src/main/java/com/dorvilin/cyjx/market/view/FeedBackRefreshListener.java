/*
 * Pull-to-refresh on the feedback list calls activity.refreshConversation, the same call the
 * polling task makes every 10 seconds.
 */
package com.dorvilin.cyjx.market.view;

import android.support.v4.widget.SwipeRefreshLayout;

final class FeedBackRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FeedBackActivity activity;

    FeedBackRefreshListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.refreshConversation();
    }
}
