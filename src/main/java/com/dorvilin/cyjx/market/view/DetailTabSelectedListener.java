/*
 * Tab listener for the detail screen that reports a click event for the chosen tab. Positions 0
 * and 1 each have their own event name, and every other position reports the third name.
 */
package com.dorvilin.cyjx.market.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.dorvilin.cyjx.market.report.AnalysisReporter;

final class DetailTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {
    final DetailActivity_ activity;

    DetailTabSelectedListener(DetailActivity_ activity, ViewPager pager) {
        super(pager);
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (position == 0) {
            AnalysisReporter.onClick("应用详情_详情");
        } else {
            if (position == 1) {
                AnalysisReporter.onClick("应用详情_评论");
            } else {
                AnalysisReporter.onClick("应用详情_相关");
            }
        }
        // The superclass is called after reporting, so the ViewPager still moves to the selected
        // tab.
        super.onTabSelected(tab);
    }
}
