/*
 * Receives the compatibility result for a button on an app card, saves the flag to the shared
 * SettingInfo singleton, then builds a FlyingBadgeView on that button using the holder's context
 * and discards the reference.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.widget.Button;

import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.view.widget.FlyingBadgeView;

final class ButtonCompaCallback implements AppsUtil.CompaCallback {
    final AppCardHolder appCardHolder;
    final Button button;

    ButtonCompaCallback(AppCardHolder appCardHolder, Button button) {
        this.appCardHolder = appCardHolder;
        this.button = button;
    }

    @Override
    public void onResult(Boolean compatible) {
        SettingInfo.getInstance().setCompatibleTips(compatible);
        new FlyingBadgeView(appCardHolder.context, button, null, null);
    }
}
