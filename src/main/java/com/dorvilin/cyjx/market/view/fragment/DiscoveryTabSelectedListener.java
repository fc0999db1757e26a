/*
 * Switches the ViewPager page through the base listener when a tab is picked, then sends a click
 * event for the first two tabs.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.dorvilin.cyjx.market.report.AnalysisReporter;

final class DiscoveryTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {
    final DiscoveryFragment fragment;

    DiscoveryTabSelectedListener(DiscoveryFragment fragment, ViewPager viewPager) {
        super(viewPager);
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The base call changes the page before reporting. Positions above 1 change the page but
        // report nothing.
        super.onTabSelected(tab);
        int position = tab.getPosition();
        if (0 == position) {
            AnalysisReporter.onClick("发现_动态");
        } else if (1 == position) {
            AnalysisReporter.onClick("发现_专题列表");
        }
    }
}
