/*
 * Opens PersonalActivity for the user id given at construction. FLAG_ACTIVITY_SINGLE_TOP makes an
 * instance already at the top of the stack receive the intent instead of a new one being created.
 * The extras num, type and fragmentNum are constants.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;

final class OpenProfileClickListener implements View.OnClickListener {
    final CommentActivity activity;
    final int userId;

    OpenProfileClickListener(CommentActivity commentActivity, int i) {
        this.activity = commentActivity;
        this.userId = i;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, PersonalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("num", 0);
        intent.putExtra("fromuid", this.userId);
        intent.putExtra("type", 1);
        intent.putExtra("fragmentNum", 1);
        this.activity.startActivity(intent);
    }
}
