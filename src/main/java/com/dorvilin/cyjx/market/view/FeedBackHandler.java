/*
 * Ignores the message contents: any message redraws the chat list from the adapter and scrolls it
 * to the last row.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;

final class FeedBackHandler extends Handler {
    final FeedBackActivity activity;

    FeedBackHandler(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.chatAdapter.notifyDataSetChanged();
        activity.messageList.setSelection(activity.chatAdapter.getCount() - 1);
    }
}
