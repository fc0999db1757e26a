/*
 * Increments AllCommentActivity's page and sets loginPending to true, and only then calls
 * loadComments, so both values are already updated when loading starts.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
    final AllCommentActivity activity;

    NextPageClickListener(AllCommentActivity allCommentActivity) {
        this.activity = allCommentActivity;
    }

    public final void onClick(View view) {
        this.activity.page++;
        this.activity.loginPending = true;
        this.activity.loadComments();
    }
}
