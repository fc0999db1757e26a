/*
 * Open/download button listener for the featured games list. It reports an "open" event if the
 * app's identifier is in the user or system package maps, and a "download" event otherwise, with
 * the slot position appended. The base AppsUtil.DButtonListener then handles the click.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AppsUtil;

/**
 * 精品推荐-打开/下载
 */
final class OpenOrDownloadClickListener extends AppsUtil.DButtonListener {
    final AppLightActivity activity;
    final int position;

    OpenOrDownloadClickListener(AppLightActivity activity, AppSummary appSummary, Context context, Boolean isQucikAction, Boolean ifCompareVersion, ImageView appIconImg, AppsUtil.CompaCallback callback, String categoryId, int position) {
        super(appSummary, context, isQucikAction, ifCompareVersion, null, callback, categoryId);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // appSummary is the base listener's field, filled from the constructor argument.
        if(UserAccount.userPackages.containsKey(appSummary.identifier) || UserAccount.systemPackages.containsKey(appSummary.identifier)){
            AnalysisReporter.onClick("游戏快捷方式_精品游戏_打开_"+position);
        }else{
            AnalysisReporter.onClick("游戏快捷方式_精品游戏_下载_"+position);
        }
        // The base handling runs after either event is reported.
        super.onClick(view);
    }

}
