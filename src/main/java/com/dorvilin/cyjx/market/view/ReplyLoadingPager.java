/*
 * Loading pager for the reply screen that delegates to its activity: retry calls loadReplies, and
 * the content view comes from the activity's createView.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.View;

import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;

final class ReplyLoadingPager extends LoadingPager {

    ReplyLoadingPager(StarShareDetailReplyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        activity.loadReplies();
    }

    @Override
    public final View createContentView() {
        return activity.createView();
    }

    final StarShareDetailReplyActivity activity;
}
