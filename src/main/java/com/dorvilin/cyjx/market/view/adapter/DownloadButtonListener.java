/*
 * Download button handler for feed rows. It reports the tap with the row's one-based position,
 * then hands the click to the AppsUtil download handling built from the summary, context, flags,
 * compatibility callback and source tag.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AppsUtil;

/**
 * 下载
 */
final class DownloadButtonListener extends AppsUtil.DButtonListener {
    final StarAreaAdapter adapter;
    final int position;

    DownloadButtonListener(StarAreaAdapter adapter, AppSummary appInfo,
                      Context context,
                      Boolean detailTag, Boolean isShowHint, ImageView shareView,
                      AppsUtil.CompaCallback compaCallback,
                      String sourceTagView, int position) {
        super(appInfo, context, detailTag, isShowHint, null, compaCallback, sourceTagView);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Only the first 100 rows are reported, and reporting happens before super.onClick so the
        // tap is recorded before the download handling runs.
        if (position < 100) {
            AnalysisReporter.onClick("发现_动态_应用下载_" + (position + 1));
        }
        super.onClick(view);
    }
}
