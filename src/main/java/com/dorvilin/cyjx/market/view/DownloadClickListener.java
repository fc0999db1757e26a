/*
 * Download button listener for the "guess you like" grid. It reports a click event tagged with the
 * slot position, then lets the base AppsUtil.DButtonListener do the actual download handling.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AppsUtil;

/**
 * 下载
 */
final class DownloadClickListener extends AppsUtil.DButtonListener {
    final AppLightActivity activity;
    final int position;

    DownloadClickListener(AppLightActivity activity, AppSummary appDetail, Context context, Boolean flag, Boolean hideView, ImageView ivApp, AppsUtil.CompaCallback callback, String categoryId, int position) {
        super(appDetail, context, flag, hideView, null, callback, categoryId);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The event name ends with the position, so each slot reports separately; position 3 gives
        // the suffix "_3".
        AnalysisReporter.onClick("游戏快捷方式_猜你喜欢_下载_"+position);
        super.onClick(view);
    }

}
