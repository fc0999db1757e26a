/*
 * Opens the topic page when an AppListHolder's header area is tapped, using the model that was
 * bound when the listener was created.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.view.View;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.BannerListAppSummary;
import com.dorvilin.cyjx.market.util.SubjectLoadDataUtils;

/**
 * 头部的点击事件
 */
final class AppListHeaderClickListener implements View.OnClickListener {
	final AppListHolder owner;
    final BannerListAppSummary model;

    AppListHeaderClickListener(AppListHolder holder, BannerListAppSummary m) {
		owner = holder;
		model = m;
	}

    @Override
    public final void onClick(View view) {
        // Logs the holder position plus one, so position 0 gives 首页_列表_详情_1. It then loads the
        // topic from the model's styleId and subject title.
        AnalysisReporter.onClick("首页_列表_详情_"+(owner.position+1));
        new SubjectLoadDataUtils(owner.context, model.styleId, model.subjectTitle).load();
    }
}
