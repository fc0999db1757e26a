package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.report.AnalysisReporter;

/**
 * 猜你喜欢 点击切换组
 */
final class ChangeGroupClickListener implements View.OnClickListener {
    final AppLightActivity activity;

    ChangeGroupClickListener(AppLightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AnalysisReporter.onClick("游戏快捷方式_猜你喜欢_换一组");
        // The view tag holds the current page index as an Integer and must be set before the first
        // click.
        int index = ((Integer)view.getTag()) + 1;
        // Wraps to 0 after the last page with apps, e.g. 16 apps cycle pages 0, 1 and 20 apps 0, 1, 2.
        if(index * 8 >= activity.pageApps.size()) {
            index = 0;
        }
        view.setTag(index);
        activity.showPage(index);
    }
}
