/*
 * Handler callback that enters the busy state for registration: it creates the loading dialog
 * once, blocks taps on nextButton and shows the dialog with a registering message, whatever the
 * message holds.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

final class RegisterProgressHandler implements Handler.Callback {
	final RegisterFragment fragment;

	RegisterProgressHandler(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (this.fragment.loadingDialog == null) {
			this.fragment.loadingDialog = new LoadingDialog(this.fragment.getActivity());
		}

		this.fragment.nextButton.setClickable(false);
		this.fragment.loadingDialog.show();
		this.fragment.loadingDialog.setMessage("正在注册...");
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
