/*
 * Callback handed to the download button listener in SubjectAppsHolder: when the compatibility
 * result arrives, it records the flag in the shared SettingInfo singleton, then builds a
 * FlyingBadgeView from the holder's context and the pressed button.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.widget.Button;

import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.view.widget.FlyingBadgeView;

final class AppButtonCallback implements AppsUtil.CompaCallback {
    final Button button;
    final SubjectAppsHolder outer;

    AppButtonCallback(SubjectAppsHolder outer, Button button) {
        this.outer = outer;
        this.button = button;
    }

    @Override
    public void onResult(Boolean isCompatible) {
        SettingInfo.getInstance().setCompatibleTips(isCompatible);
        new FlyingBadgeView(outer.context, button, null, null);
    }
}
