package com.dorvilin.cyjx.market.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvilin.cyjx.market.report.EventSender;

/**
 * Tap on a push notification: reports the tap for "pushId" and opens the screen of "realIntent".
 */
public class PushClickReceveir extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int pushId = intent.getIntExtra("pushId", 0);
		// 5 is reported when the push is shown, 6 when it is tapped.
		EventSender.getInstance().reportPush(6, pushId);
		Intent realIntent = intent.getParcelableExtra("realIntent");
		if (realIntent != null) {
			realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(realIntent);
		}
	}
}
