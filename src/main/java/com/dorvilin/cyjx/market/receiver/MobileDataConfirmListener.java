package com.dorvilin.cyjx.market.receiver;

import android.content.Context;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.view.widget.NetWorkCallback;

/**
 * "继续" on the operator-network prompt: the downloads go on, and the prompt is not shown again
 * while the app runs.
 */
final class MobileDataConfirmListener implements NetWorkCallback {
	final ConnectionChangeReceiver receiver;
	final Context context;

	MobileDataConfirmListener(ConnectionChangeReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public final void onConfirm() {
		UserAccount.getInstance().skipMobileNetworkPrompt = true;
	}
}
