/*
 * Click handler that reloads replies through the activity's loadReplies, the same call
 * ReplyLoadingPager makes on retry.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class ReplyRetryClickListener implements View.OnClickListener {

    ReplyRetryClickListener(StarShareDetailReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.loadReplies();
    }

    final StarShareDetailReplyActivity activity;
}
