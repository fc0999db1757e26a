/*
 * Closes the login dialog through LoginDialogActivity.dismissDialog when the cancel view is
 * clicked.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

/**
 * 取消登录监听
 */
final class LoginCancelListener implements View.OnClickListener {
	final LoginDialogActivity activity;

	LoginCancelListener(LoginDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dismissDialog();
	}
}
