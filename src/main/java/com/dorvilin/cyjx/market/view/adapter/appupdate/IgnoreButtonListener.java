/*
 * Install-button listener for IgnoreUpdateAdapter rows. It logs an analytics click with the
 * 1-based row position, then hands the click to DButtonListener's own handling.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AppsUtil.CompaCallback;
import com.dorvilin.cyjx.market.util.AppsUtil.DButtonListener;

final class IgnoreButtonListener extends DButtonListener {

    final IgnoreUpdateAdapter owner;
    /**
     * Used only to build the analytics label.
     */
    final int position;

    IgnoreButtonListener(IgnoreUpdateAdapter owner, AppSummary summary, Context context, Boolean isPhaseOne, Boolean isCompatible, ImageView icon, CompaCallback callback, String key, int position) {
        super(summary, context, isPhaseOne, isCompatible, null, callback, key);
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Logged before the superclass runs, so the event is recorded even if that handling
        // throws.
        AnalysisReporter.onClick("下载中心_忽略更新_更新_" + (position + 1));
        super.onClick(v);
    }

}
