/*
 * Opens PersonalActivity for the reply author whose id was captured at construction, passing it as
 * fromuid with fixed num, type and fragmentNum extras.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;

final class ReplyAuthorClickListener implements View.OnClickListener {

    ReplyAuthorClickListener(StarShareDetailReplyActivity activity, int userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, PersonalActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("num", 0);
        intent.putExtra("fromuid", this.userId);

        intent.putExtra("type", 1);
        intent.putExtra("fragmentNum", 1);
        activity.startActivity(intent);
    }
    final StarShareDetailReplyActivity activity;
    final int userId;

}
