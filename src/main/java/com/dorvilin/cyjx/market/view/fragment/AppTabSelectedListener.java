/*
 * Keeps the ViewPager in step with tab selection through the superclass, and also reports a click
 * tagged with the fragment's page title when tab 1 or tab 2 is picked.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.dorvilin.cyjx.market.report.AnalysisReporter;

final class AppTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {
    final APPFragment fragment;

    AppTabSelectedListener(APPFragment fragment, ViewPager pager) {
        super(pager);
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        int pos = tab.getPosition();

        // Tab 0 and any tab above 2 report nothing; only the pager switch done by super runs for
        // them.
        if (pos == 1) {
            AnalysisReporter.onClick(fragment.pageTitle + "_排行");
        } else if (pos == 2) {
            AnalysisReporter.onClick(fragment.pageTitle + "_分类");
        }
    }
}
