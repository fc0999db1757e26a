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
			this.fragment.confirmTipLine.setVisibility(0);
			this.fragment.passwordTipLine.setVisibility(8);
			this.fragment.usernameTipLine.setVisibility(0);
			this.fragment.usernameTip.setVisibility(8);
		}
		else {
			this.fragment.avatarIcon.setImageResource(R.drawable.login_password_normal);
			this.fragment.confirmTipLine.setVisibility(8);
			this.fragment.passwordTipLine.setVisibility(0);
			this.fragment.usernameTipLine.setVisibility(8);
			this.fragment.usernameTip.setVisibility(0);
		}
	}
}
