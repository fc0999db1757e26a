/*
 * Opens the profile of a feed row's author unless the adapter is read-only. Ordinary users (type
 * 0) go to PersonalActivity with fixed tab and exit extras; any other type goes to the star center
 * screen, keyed by uid. The tap is reported for the first 100 rows before the screen starts.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarAreaListSummary;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.StarCenterActivity;

/**
 * 进入个人中心
 */
final class PersonalCenterClickListener implements View.OnClickListener {
    final StarAreaAdapter adapter;
    final StarAreaListSummary summary;
    final int position;

    PersonalCenterClickListener(StarAreaAdapter adapter, StarAreaListSummary summary, int position) {
        this.adapter = adapter;
        this.summary = summary;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // In read-only mode the tap does nothing at all, including reporting.
        if (!adapter.readOnly) {
            Intent intent = new Intent();
            if (summary.userinfo.type == 0) {
                intent.setClass(adapter.context,
                        PersonalActivity.class);
                intent.putExtra("num", 0);
                intent.putExtra("fromuid", summary.userinfo.uid);
                intent.putExtra("type", 1);
                intent.putExtra("fragmentNum", 1);
                intent.putExtra("exitall", true);
            } else {
                intent.setClass(adapter.context,
                        StarCenterActivity.class);
                intent.putExtra("uid", summary.userinfo.uid);
            }
            // Position 0 reports suffix 1; rows at position 100 or later are not reported.
            if (position < 100) {
                AnalysisReporter.onClick("发现_动态_个人中心_" + (position + 1));
            }
            adapter.context.startActivity(intent);
        }
    }
}
