/*
 * Forwards a click on the back button to ChangePasswordFragment.goBack(), whichever view was
 * clicked.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

/**
 * "返回"点击监听
 */
final class PasswordBackClickListener implements View.OnClickListener {
	final ChangePasswordFragment fragment;

	PasswordBackClickListener(ChangePasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.goBack();
	}

}
