/*
 * Compatibility-prompt callback for a feed row: the result is saved as the global compatible-tips
 * setting, then a FlyingBadgeView is created on the row's action button using the application
 * context.
 */
package com.dorvilin.cyjx.market.view.adapter;

import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.widget.FlyingBadgeView;

/**
 * 兼容性提示回调
 */
final class DownloadCompleteCallback implements AppsUtil.CompaCallback {
    final StarAreaAdapter adapter;
    final MoodItemViewHolder holder;

    DownloadCompleteCallback(StarAreaAdapter adapter, MoodItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onResult(Boolean result) {
        SettingInfo.getInstance().setCompatibleTips(result);
        new FlyingBadgeView(UIUtils.getContext(), holder.actionButton, null, null);
    }
}
