/*
 * Action-button handler for a search result. When the adapter's context is an AppSearchActivity,
 * it puts the AppSummary in an intent under "summary", hands the intent to setResultIntent and
 * finishes the activity. With any other context, the click does nothing.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.view.AppSearchActivity;

final class SearchResultClickListener implements View.OnClickListener {
    final AppSearchAdapter owner;
    final AppSummary item;

    SearchResultClickListener(AppSearchAdapter appSearchAdapter, AppSummary appSummary) {
        this.owner = appSearchAdapter;
        this.item = appSummary;
    }

    public final void onClick(View view) {
        if ((this.owner.context instanceof AppSearchActivity)) {
            AppSearchActivity activity = (AppSearchActivity) this.owner.context;
            Intent intent = new Intent();
            intent.putExtra("summary", this.item);
            activity.setResultIntent(intent);
            activity.finish();
        }
    }
}
