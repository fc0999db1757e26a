/*
 * Forwards a login reply to LoginDialogActivity's handler. Success sends what 0 with the String
 * result as obj, and failure sends the status code itself as what, so a failure code of 0 arrives
 * as a success with a null obj.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

/**
 * 登录回调
 */
final class LoginCallback implements ResultCallback {
	final LoginDialogActivity activity;

	LoginCallback(LoginDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result, int statusCode) {
		String jsonObj = (String) result;
		Message msg = new Message();
		msg.what = 0;
		msg.obj = jsonObj;
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void onFailure(int statusCode) {
		activity.handler.sendEmptyMessage(statusCode);
	}
}
