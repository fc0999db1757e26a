/*
 * Receives the result of a compatibility check for the detail page, stores the flag in the shared
 * settings singleton, and then builds a flying badge view anchored on the detail page's download
 * button.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.util.AppsUtil.CompaCallback;
import com.dorvilin.cyjx.market.view.widget.FlyingBadgeView;

final class AppDetailCompareCallback implements CompaCallback {
	final AppDetailActivity activity;

	AppDetailCompareCallback(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Boolean compatible) {
		SettingInfo.getInstance().setCompatibleTips(compatible);
		new FlyingBadgeView(activity.downloadButton.getContext(), activity.downloadButton, null, null);
	}
}
