/*
 * Opens the app detail screen for one item of the essentials list: the click builds an Intent
 * aimed at AppDetailActivity and starts it from the adapter's activity.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.AppSummary;

final class AppDetailClickListener implements View.OnClickListener {
    final NecessaryInstallAdapter adapter;
    final AppSummary item;

    AppDetailClickListener(NecessaryInstallAdapter adapter, AppSummary item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity, AppDetailActivity.class);
        // Tags the launch with a fixed origin string under the key fromWherePager.
        intent.putExtra("fromWherePager", "装机必备");
        intent.putExtra("summary", item);
        adapter.activity.startActivity(intent);
    }
}
