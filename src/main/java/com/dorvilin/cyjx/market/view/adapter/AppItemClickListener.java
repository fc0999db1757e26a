/*
 * Opens the app detail screen for a tapped list entry. The tap is reported under the adapter's
 * category name, and the screen receives the summary, a source tag and, when the host is a
 * personal screen, that screen's exit flag.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.PersonalActivity;

/**
 * 跳页到应用详情页面
 */
final class AppItemClickListener implements View.OnClickListener {
    final AppListAdapter adapter;

    private AppSummary appInfo;
    private int position;

    public AppItemClickListener(AppListAdapter adapter, AppSummary appInfo,
                                int position) {
        this.adapter = adapter;
        this.appInfo = appInfo;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Reporting stops at position 100; position 4 in category X reports "X_详情_5".
        if (position < 100) {
            AnalysisReporter.onClick(adapter.categoryName + "_详情_" + (position + 1));
        }
        Intent intent = new Intent(adapter.context, AppDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("summary", appInfo);
        // The source tag is derived from the entry's ad flag together with the category name, so
        // ad and ordinary entries can carry different tags.
        intent.putExtra("fromWherePager", AppListAdapter.getAdPoolName(appInfo.isAd, adapter.categoryName));

        // Only a PersonalActivity host forwards its exitAll value as the "exitall" extra.
        if (adapter.context != null && adapter.context instanceof PersonalActivity) {
            PersonalActivity sourceActivity = (PersonalActivity) adapter.context;

            intent.putExtra("exitall", sourceActivity.exitAll);
        }
        adapter.context.startActivity(intent);
    }
}
