/*
 * Download button listener for the detail screen. It reports a click event, lets DButtonListener
 * handle the click, and then switches the view holder into progress mode. That switch happens only
 * if a download was started while the download button is visible.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.View;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.AppsUtil.CompaCallback;
import com.dorvilin.cyjx.market.util.AppsUtil.DButtonListener;
import com.dorvilin.cyjx.market.view.addheadad.ResizableImageView;

final class DownloadButtonListener2 extends DButtonListener {
    final DetailActivity_ activity;
    private Context context2;

    public DownloadButtonListener2(DetailActivity_ activity, AppSummary app, Context context, Boolean isUpdate,
            Boolean doStat, ResizableImageView imageView, CompaCallback callback, String statName) {
        super(app, context, isUpdate, doStat, null, callback, statName);
        this.activity = activity;
        // The context is also kept here, so onClick can check the Wi-Fi state with it.
        this.context2 = context;
    }

    @Override
    public final void onClick(View view) {
        AnalysisReporter.onClick("应用详情_下载");
        if ((!SettingInfo.getInstance().onlyWifi || AndroidUtil.isWifiConnected(this.context2))
                && AppsUtil.isIdle(this.appModel.identifier, Boolean.valueOf(false)) && this.appModel.minOsVersion > SplashActivity.sdkInt) {
            SettingInfo.getInstance();
        }
        super.onClick(view);
        // Visibility 0 is View.VISIBLE. downloadStarted is read only after super.onClick has run,
        // so it reflects this click.
        if (this.downloadStarted && this.activity.viewHolder.downloadButton.getVisibility() == 0) {
            DetailActivity_.showProgress(this.activity.viewHolder, true);
        }
    }
}
