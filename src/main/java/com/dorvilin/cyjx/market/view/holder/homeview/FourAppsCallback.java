/*
 * Handles the compatibility result for one FourAppsHolder download button. FourAppsHolder.bindData
 * creates one of these for each of the four rows.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.widget.Button;

import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.view.widget.FlyingBadgeView;

/**
 * DownloadListener回调接口
 */
final class FourAppsCallback implements AppsUtil.CompaCallback {
    final FourAppsHolder owner;
    final Button button;

    FourAppsCallback(FourAppsHolder holder, Button btn) {
        owner = holder;
        button = btn;
    }

    @Override
    public final void onResult(Boolean flag) {
        // Saves the flag as the compatible-tips setting, then builds a FlyingBadgeView on this
        // row's button with the holder's context; the new view is not kept here.
        SettingInfo.getInstance().setCompatibleTips(flag);
        new FlyingBadgeView(owner.context, button,null,null);
    }

}
