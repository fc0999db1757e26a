/*
 * Opens the app detail screen when an app entry in a feed row is tapped. It first reports the tap
 * for rows near the top, then passes the AppSummary and the adapter's source tag along with the
 * context taken from the adapter.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.view.AppDetailActivity;

/**
 * 动态中 点击进入应用详情页面的事件
 */
final class AppDetailClickListener2 implements View.OnClickListener {
    final StarAreaAdapter adapter;
    final int position;
    final AppSummary appInfo;

    AppDetailClickListener2(StarAreaAdapter adapter, int position, AppSummary appInfo) {
        this.adapter = adapter;
        this.position = position;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View view) {
        // Only the first 100 rows are reported, and the label suffix is one-based, so position 0
        // reports "..._1".
        if (position < 100) {
            AnalysisReporter.onClick("发现_动态_应用详情_" + (position + 1));
        }
        Intent intent = new Intent(adapter.context, AppDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("summary", appInfo);
        intent.putExtra("fromWherePager", adapter.sourceTag);
        adapter.context.startActivity(intent);
    }
}
