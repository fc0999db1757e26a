/*
 * Opens the tourist-login alert screen from UIUtils.getContext(). FLAG_ACTIVITY_NEW_TASK is set
 * because Android requires it when the starting context is not an Activity.
 */
package com.dorvilin.cyjx.market.view.animation;

import android.content.Intent;

import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.TouristLoginAlertActivity;

public final class TouristLoginHelper {
	public static void launchTouristLogin() {
		Intent intent = new Intent(UIUtils.getContext(),
				TouristLoginAlertActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UIUtils.getContext().startActivity(intent);
	}
}
