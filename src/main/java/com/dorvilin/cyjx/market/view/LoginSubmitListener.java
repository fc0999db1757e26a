/*
 * Calls LoginDialogActivity.loginWithWechat when the submit view is clicked.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

/**
 * 登录提交监听
 */
final class LoginSubmitListener implements View.OnClickListener {
	final LoginDialogActivity activity;

	LoginSubmitListener(LoginDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loginWithWechat();
	}
}
