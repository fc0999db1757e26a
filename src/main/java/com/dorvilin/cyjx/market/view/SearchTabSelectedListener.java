/*
 * Reports which search tab the user picked, then lets the base listener switch the pager.
 */
package com.dorvilin.cyjx.market.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.dorvilin.cyjx.market.report.AnalysisReporter;

final class SearchTabSelectedListener extends android.support.design.widget.TabLayout.ViewPagerOnTabSelectedListener {

    final SearchActivity activity;

    SearchTabSelectedListener(SearchActivity searchActivity, ViewPager viewPager) {
        super(viewPager);
        activity = searchActivity;
    }


    public final void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is reported as the ranking tab, and every other position as the history tab.
        if (tab.getPosition() == 0) {
            AnalysisReporter.onClick("搜索_搜索排行");
        } else {
            AnalysisReporter.onClick("搜索_搜索历史");
        }
        // super changes the ViewPager's page to match the tab, so it must stay called.
        super.onTabSelected(tab);
    }
}
