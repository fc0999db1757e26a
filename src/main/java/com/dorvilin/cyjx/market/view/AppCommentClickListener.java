/*
 * Opens the all-comments screen for the app shown in the detail activity when clicked, passing its
 * app id and a type extra of 3.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;

final class AppCommentClickListener implements View.OnClickListener {
    final AppDetailActivity activity;
    AppCommentClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, AllCommentActivity.class);
        intent.putExtra("appId", activity.appId);
        intent.putExtra("type", 3);
        // Started for a result with request code 1000, so the detail activity can tell this reply
        // apart from others.
        activity.startActivityForResult(intent, 1000);
    }
}
