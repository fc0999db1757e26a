package com.dorvilin.cyjx.market.receiver;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

/**
 * Ends the update check the receiver started, whatever its outcome, so the next connectivity
 * change may start a new one.
 */
final class UpdateCheckCallback implements ResultCallback<Object> {
	final ConnectionChangeReceiver receiver;

	UpdateCheckCallback(ConnectionChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onSuccess(Object result, int requestId) {
		ConnectionChangeReceiver.updateChecking = false;
	}

	@Override
	public final void onFailure(int errorCode) {
		ConnectionChangeReceiver.updateChecking = false;
	}
}
