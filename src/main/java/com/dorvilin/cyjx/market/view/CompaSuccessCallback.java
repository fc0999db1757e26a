/*
 * When the compatibility check reports its result, stores it as the compatible-tips setting in the
 * shared SettingInfo. It then creates a FlyingBadgeView anchored on the activity's first fly
 * anchor.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AppsUtil.CompaCallback;
import com.dorvilin.cyjx.market.view.widget.FlyingBadgeView;

final class CompaSuccessCallback implements CompaCallback {
    final DetailActivity_ activity;

    CompaSuccessCallback(DetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Boolean compatible) {
        SettingInfo.getInstance().setCompatibleTips(compatible);
        new FlyingBadgeView(this.activity, this.activity.flyAnchors[0], null, null);
    }
}
