package com.dorvilin.cyjx.market.service;

import android.content.Context;

import com.dorvilin.cyjx.market.service.net.protocol.RequestThread;

/**
 * Starts the thread that sends the request queue; a later call finds it running.
 */
public final class CommandServiceLauncher {

	public static void startCommandService(Context context) {
		if (!RequestThread.running) {
			new RequestThread().start();
		}
	}
}
