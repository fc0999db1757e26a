/*
 * Forwards a click on the submit button to ChangePasswordFragment.submitPasswordChange(),
 * whichever view was clicked.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

/**
 * "提交"点击监听
 */
final class PasswordConfirmClickListener implements View.OnClickListener {
	final ChangePasswordFragment fragment;

	PasswordConfirmClickListener(ChangePasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.submitPasswordChange();
	}

}
