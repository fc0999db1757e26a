/*
 * Passes the change-password result to the fragment's handler. Success posts what=0 with a
 * non-null obj, and failure posts the status code itself as what, for
 * ChangePasswordHandlerCallback to decode.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

/**
 * ChangePasswordFragment回调
 */
final class ChangePasswordRequestCallback implements ResultCallback {

	final ChangePasswordFragment fragment;
	
	ChangePasswordRequestCallback(ChangePasswordFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(Object data, int statusCode) {
		Message msg = new Message();
		msg.what = 0;
		// Only the fact that obj is non-null matters; the handler never reads the string.
		msg.obj = "sucess";
		fragment.handler.sendMessage(msg);
	}


	@Override
	public final void onFailure(int statusCode) {
		fragment.handler.sendEmptyMessage(statusCode);
	}

}
