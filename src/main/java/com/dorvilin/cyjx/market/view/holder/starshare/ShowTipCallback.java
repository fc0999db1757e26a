/*
 * CompaCallback handed to the recommendation card's download listener. It stores the reported
 * compatibility-tip flag in the shared SettingInfo and creates a FlyingBadgeView anchored on the
 * card's action button.
 */
package com.dorvilin.cyjx.market.view.holder.starshare;

import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.widget.FlyingBadgeView;

final class ShowTipCallback implements AppsUtil.CompaCallback {
    final StarShareRecHolder holder;

    ShowTipCallback(StarShareRecHolder recHolder) {
        super();
        this.holder = recHolder;
    }

    @Override
    public void onResult(Boolean result) {
        SettingInfo.getInstance().setCompatibleTips(result);
        new FlyingBadgeView(UIUtils.getContext(), this.holder.actionButton, null, null);
    }
}
