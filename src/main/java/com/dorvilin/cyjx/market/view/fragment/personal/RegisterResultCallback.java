/*
 * Result callback of the register request; both outcomes act only while the fragment is attached.
 * Each sends a message to successHandler, closes the loading dialog and re-enables nextButton.
 * Success also saves the typed username and password and puts the response string in the message
 * bundle under "data".
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.SetPreferences;

final class RegisterResultCallback implements ResultCallback {
	final RegisterFragment fragment;

	RegisterResultCallback(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(int state) {
		if (this.fragment.getActivity() != null) {
			// The failure state becomes msg.what of an empty message.
			this.fragment.successHandler.sendEmptyMessage(state);
			this.fragment.loadingDialog.dismiss();
			this.fragment.nextButton.setClickable(true);
		}
	}

	@Override
	public final void onSuccess(Object result, int code) {
		String data = ((String) result);
		if (this.fragment.getActivity() != null) {
			SetPreferences.saveRegistration(this.fragment.usernameInput.getText().toString(), this.fragment.passwordInput.getText().toString());
			// obtainMessage() leaves what at 0, the value RegisterHandlerCallback treats as
			// success.
			Message message = this.fragment.successHandler.obtainMessage();
			message.getData().putString("data", data);
			this.fragment.successHandler.sendMessage(message);
			this.fragment.loadingDialog.dismiss();
			this.fragment.nextButton.setClickable(true);
		}
	}
}
