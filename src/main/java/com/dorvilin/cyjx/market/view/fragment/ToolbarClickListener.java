package com.dorvilin.cyjx.market.view.fragment;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.view.DownLoadCenterActivity;
import com.dorvilin.cyjx.market.view.SearchActivity;

/**
 * Handles taps on the toolbar's menu and search buttons. Each tap reports an event prefixed with
 * pageTitle and opens the download center or the search screen. needsRefresh works as a one-shot
 * guard: the first tap sets it, and later taps are ignored until other code clears it.
 */
final class ToolbarClickListener implements View.OnClickListener {
    final APPFragment fragment;

    ToolbarClickListener(APPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!fragment.needsRefresh) {
            fragment.needsRefresh = true;
            Intent intent = null;
            // Only the menu and search ids create an intent.
            if (R.id.menu == view.getId()) {
                AnalysisReporter.onClick(fragment.pageTitle + "_下载中心");
                intent = new Intent(fragment.getActivity(), DownLoadCenterActivity.class);
            } else if (R.id.search == view.getId()) {
                AnalysisReporter.onClick(fragment.pageTitle + "_搜索按钮");
                intent = new Intent(fragment.getActivity(), SearchActivity.class);
            }
            fragment.startActivity(intent);
        }
    }
}
