/*
 * Handler callback for the light-app page that does no work and returns false in both branches,
 * leaving every message unhandled.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;

final class LightHandlerCallback implements Handler.Callback {
	final AppLightActivity activity;

	LightHandlerCallback(AppLightActivity applightactivity) {
		activity = applightactivity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return false;
		} else {
			return false;
		}
	}
}
