/*
 * Handles the compatibility result for a topic's recommended app: it stores the flag in the
 * SettingInfo singleton, then builds a FlyingBadgeView on the holder's action button using the
 * global context.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.widget.FlyingBadgeView;

final class RecAppCallback implements AppsUtil.CompaCallback {
    final SubjectRecAppHolder subjectRecAppHolder;

    RecAppCallback(SubjectRecAppHolder subjectRecAppHolder) {
        this.subjectRecAppHolder = subjectRecAppHolder;
    }

    @Override
    public void onResult(Boolean compatible) {
        SettingInfo.getInstance().setCompatibleTips(compatible);
        new FlyingBadgeView(UIUtils.getContext(), subjectRecAppHolder.actionButton, null, null);
    }
}
