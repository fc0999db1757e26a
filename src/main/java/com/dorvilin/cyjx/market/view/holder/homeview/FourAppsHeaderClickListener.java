/*
 * Opens the topic page when a FourAppsHolder's title area is tapped.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.view.View;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.util.SubjectLoadDataUtils;

/**
 * 头部的点击事件
 */
final class FourAppsHeaderClickListener implements View.OnClickListener {
    final FourAppsHolder owner;

    FourAppsHeaderClickListener(FourAppsHolder holder) {
        owner = holder;
    }

    @Override
    public final void onClick(View view) {
        AnalysisReporter.onClick("首页_列表_详情_"+(owner.position+1));
        // Reads owner.subjectModel at click time, so the topic loaded comes from the latest
        // bindData. Holder position 0 logs 首页_列表_详情_1.
        new SubjectLoadDataUtils(owner.context, owner.subjectModel.bannerType, owner.subjectModel.subjectTitle).load();
    }
}
