/*
 * Requests the activity's current page of replies with a mode 1 CommentListCallback. On success
 * that callback keeps the existing replies and increments page, so repeated clicks fetch
 * successive pages.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.service.api.AppApi;

final class LoadMoreClickListener implements View.OnClickListener {
    final CommentActivity activity;

    LoadMoreClickListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    public final void onClick(View view) {
        AppApi.requestBusPage(this.activity.commentInfo.id, this.activity.busType, this.activity.page, new CommentListCallback(this.activity, 1));
    }
}
