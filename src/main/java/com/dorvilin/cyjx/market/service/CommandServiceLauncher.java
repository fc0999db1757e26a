package com.dorvilin.cyjx.market.service;

import android.content.Context;

import com.dorvilin.cyjx.market.service.net.protocol.RequestThread;
import com.dorvilin.cyjx.market.service.notify.PushNotifier;
import com.dorvilin.cyjx.market.service.push.PushInfo;
import com.dorvilin.cyjx.market.service.push.PushManager;
import com.dorvilin.cyjx.market.service.push.PushPoller;
import com.dorvilin.cyjx.market.util.SetPreferences;

/**
 * Starts the thread that sends the request queue (a later call finds it running), then the push
 * rounds: a push saved while its image loaded and never shown is shown now, and the first round
 * asks the push server at once.
 */
public final class CommandServiceLauncher {

	public static void startCommandService(Context context) {
		if (!RequestThread.running) {
			new RequestThread().start();
		}
		PushInfo pushModel = SetPreferences.getPushModel();
		if (pushModel != null) {
			if (!SetPreferences.isPushShown(pushModel.id)) {
				PushNotifier.getInstance().show(context, pushModel);
			}
			SetPreferences.clearPushModel();
		}
		new PushManager().requestPush(new PushPoller(context));
	}
}
