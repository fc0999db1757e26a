/*
 * Receives reply lists through the c_2 callback interface. Both callbacks stop the refresh spinner
 * and, for a non-empty list only, post an empty Message to activity.handler.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Message;

import com.umeng.fb.c_2;

import java.util.List;

final class FeedBackReplyCallback implements c_2{
    final FeedBackActivity activity;
    FeedBackReplyCallback(FeedBackActivity activity){
        this.activity = activity;
    }

    @Override
    public final void a(List<com.umeng.fb.e.m> replies) {
        activity.refreshLayout.setRefreshing(false);
        // A null or empty list only stops the spinner.
        if (replies != null && replies.size() > 0)
            activity.handler.sendMessage(new Message());
    }

    @Override
    public final void b(List<com.umeng.fb.e.m> replies) {
        activity.refreshLayout.setRefreshing(false);
        if (replies != null && replies.size() > 0)
            activity.handler.sendMessage(new Message());
    }
}
