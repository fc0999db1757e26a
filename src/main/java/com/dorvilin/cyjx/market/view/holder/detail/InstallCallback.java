/*
 * Handles the compatibility result for an app row's download button: it stores the given
 * compatibleTips value in SettingInfo and creates a FlyingBadgeView anchored at that button.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.widget.Button;

import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AppsUtil.CompaCallback;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.widget.FlyingBadgeView;

final class InstallCallback implements CompaCallback {

	final AppItemHolder owner;
	final Button button;

	InstallCallback(AppItemHolder owner, Button button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void onResult(Boolean compatibleTips) {
		SettingInfo.getInstance().setCompatibleTips(compatibleTips);
		new FlyingBadgeView(UIUtils.getContext(), button, null, null);
	}

}
