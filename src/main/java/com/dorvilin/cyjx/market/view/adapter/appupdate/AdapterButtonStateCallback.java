/*
 * Handed to the row's IgnoreButtonListener as its CompaCallback by IgnoreUpdateAdapter.getView;
 * when called, it stores the compatibility result in the shared SettingInfo singleton, then
 * creates a FlyingBadgeView on that row's install button using the adapter's context.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.widget.Button;

import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AppsUtil.CompaCallback;
import com.dorvilin.cyjx.market.view.widget.FlyingBadgeView;

final class AdapterButtonStateCallback implements CompaCallback {

    final IgnoreUpdateAdapter owner;
    final Button button;

    AdapterButtonStateCallback(IgnoreUpdateAdapter owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onResult(Boolean result) {
        SettingInfo.getInstance().setCompatibleTips(result);
        new FlyingBadgeView(owner.context, button, null, null);
    }

}
