/*
 * Extends the shared download button listener for one AppListHolder row, so that each tap logs an
 * analytics click first and then runs the inherited download handling.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AppsUtil;

/**
 * DButtonListener监听扩展
 */
final class AppListDownloadListener extends AppsUtil.DButtonListener {
	final AppListHolder owner;
    final int position;

    AppListDownloadListener(AppListHolder holder, AppSummary summary, Context context, Boolean flag, Boolean flag1, ImageView imageview, AppsUtil.CompaCallback callback, String str, int i) {
        super(summary, context, flag, flag1, null, callback, str);
        owner = holder;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        // The label joins the holder position plus one with the one-based row number. For example,
        // holder position 0 and row 3 give 首页_列表_1_下载_3. The click is logged before the inherited
        // handling runs.
        AnalysisReporter.onClick("首页_列表_"+(owner.position+1)+"_下载_"+position);
        super.onClick(view);
    }
}
