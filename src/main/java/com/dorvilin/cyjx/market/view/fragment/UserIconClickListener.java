package com.dorvilin.cyjx.market.view.fragment;

import android.view.Gravity;
import android.view.View;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.view.HomeActivity;

/**
 * Reports a user-icon click and opens the hosting activity's drawer from the left.
 */
final class UserIconClickListener implements View.OnClickListener {
    final APPFragment fragment;

    UserIconClickListener(APPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The fragment must be hosted by HomeActivity, or the cast on the next line throws.
        AnalysisReporter.onClick(fragment.pageTitle + "_用户ICON");
        ((HomeActivity) fragment.getActivity()).drawerLayout.openDrawer(Gravity.LEFT);
    }
}
