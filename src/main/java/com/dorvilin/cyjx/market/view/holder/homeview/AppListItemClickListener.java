/*
 * Records an analytics click for one AppListHolder row and then opens that app's detail screen
 * through the inherited handler.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.content.Context;
import android.view.View;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;

/**
 * app列表子项事件
 */
final class AppListItemClickListener extends HomeItemClickListener {
    final AppListHolder owner;
    final int position;

    AppListItemClickListener(AppListHolder holder, Context context, AppSummary summary, int i) {
        super(context, summary);
        owner = holder;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        // The label joins the holder position plus one with the one-based row number. For example,
        // holder position 1 and row 2 give 首页_列表_2_详情_2.
        AnalysisReporter.onClick("首页_列表_"+(owner.position+1)+"_详情_"+position);
        super.onClick(view);
    }
}
