/*
 * Opens another app detail screen for a related app when its summary view is clicked, passing the
 * whole summary object as an extra.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.AppSummary;

final class AppSummaryClickListener implements View.OnClickListener {
   final AppDetailActivity activity;
   final AppSummary summary;
   AppSummaryClickListener(AppDetailActivity activity, AppSummary summary) {
        this.activity = activity;
        this.summary = summary;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, AppDetailActivity.class);
        // Passed whole, so the summary type must be Serializable or Parcelable for putExtra to
        // accept it.
        intent.putExtra("summary", summary);
        activity.startActivity(intent);
    }
}
