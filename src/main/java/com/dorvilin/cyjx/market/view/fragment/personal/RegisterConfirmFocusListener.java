/*
 * Focus listener for a registration field that swaps avatarIcon between the highlighted and normal
 * password drawables. Gaining focus shows confirmTipLine and usernameTipLine and hides
 * passwordTipLine and usernameTip; losing focus does the opposite.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

import com.dorvilin.cyjx.market.R;

final class RegisterConfirmFocusListener implements View.OnFocusChangeListener {
	final RegisterFragment fragment;

	RegisterConfirmFocusListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			this.fragment.avatarIcon.setImageResource(R.drawable.login_password_highlight);
			this.fragment.confirmTipLine.setVisibility(View.VISIBLE);
			this.fragment.passwordTipLine.setVisibility(View.GONE);
			this.fragment.usernameTipLine.setVisibility(View.VISIBLE);
			this.fragment.usernameTip.setVisibility(View.GONE);
		}
		else {
			this.fragment.avatarIcon.setImageResource(R.drawable.login_password_normal);
			this.fragment.confirmTipLine.setVisibility(View.GONE);
			this.fragment.passwordTipLine.setVisibility(View.VISIBLE);
			this.fragment.usernameTipLine.setVisibility(View.GONE);
			this.fragment.usernameTip.setVisibility(View.VISIBLE);
		}
	}
}
