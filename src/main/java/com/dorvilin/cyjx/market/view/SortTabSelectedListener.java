/*
 * Lets the base listener switch the ViewPager to the selected tab, then reports a click event. The
 * event name joins the activity's upLevelPath, "_分类_" and its title, plus a suffix for tab 1 or
 * tab 0.
 */
package com.dorvilin.cyjx.market.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.dorvilin.cyjx.market.report.AnalysisReporter;

/**
 * Tab选中
 */
final class SortTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {
    final AppSortActivity activity;

    SortTabSelectedListener(AppSortActivity appClassActivity, ViewPager viewPager) {
        super(viewPager);
        this.activity = appClassActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        int index = tab.getPosition();
        String eventID = activity.upLevelPath + "_分类_" + activity.title;
        // Tabs other than 0 and 1 report the event with no suffix.
        if(index == 1){
            eventID  += "_排行";
        }else if(index == 0){
            eventID  += "_最新";
        }
        AnalysisReporter.onClick(eventID);
    }
}
