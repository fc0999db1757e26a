/*
 * Extends the base download-button listener for update rows. Each click first reports an analytics
 * event labelled with the one-based row position. It then cancels the update notification when
 * this app is the last notified package, and finally runs the base click handling.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.notify.UpdateNotifier;
import com.dorvilin.cyjx.market.util.AppsUtil.CompaCallback;
import com.dorvilin.cyjx.market.util.AppsUtil.DButtonListener;

final class UpdateButtonListener extends DButtonListener {

    final UpdateAdapter adapter;
    final int position;

    UpdateButtonListener(UpdateAdapter adapter, AppSummary appSummary, Context context, Boolean isNet, Boolean isCompat, ImageView img, CompaCallback callback, String pageName, int position) {
        super(appSummary, context, isNet, isCompat, null, callback, pageName);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // One is added so the first row is reported as 1, e.g. position 0 gives suffix "1".
        AnalysisReporter.onClick("下载中心_更新_更新_" + (this.position + 1));
        if (this.appSummary.identifier.equals(UpdateNotifier.getLastNotifiedPackage())) {
            UpdateNotifier.cancelNotification(this.appSummary.identifier, this.context);
        }
        // The base handling runs last, after the report and the notification check.
        super.onClick(view);
    }
}//UpdateButtonListener.java
