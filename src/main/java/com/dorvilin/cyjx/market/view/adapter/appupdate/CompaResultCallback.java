/*
 * Handles the compatibility check result for an update row's install button. It stores the result
 * as the compatible-tips setting in SettingInfo, then creates a FlyingBadgeView from the adapter's
 * context and that button.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.widget.Button;

import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AppsUtil.CompaCallback;
import com.dorvilin.cyjx.market.view.widget.FlyingBadgeView;

final class CompaResultCallback implements CompaCallback {

    final UpdateAdapter adapter;
    final Button button;

    CompaResultCallback(UpdateAdapter adapter, Button button) {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public final void onResult(Boolean isCompat) {
        SettingInfo settingInfo = SettingInfo.getInstance();
        settingInfo.setCompatibleTips(isCompat);
        // No reference to the new view is kept; only its constructor runs here.
        new FlyingBadgeView(adapter.context, button, null, null);
    }
}//CompaResultCallback.java
