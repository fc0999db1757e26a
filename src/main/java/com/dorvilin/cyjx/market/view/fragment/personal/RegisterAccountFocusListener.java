package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

import com.dorvilin.cyjx.market.R;

final class RegisterAccountFocusListener implements View.OnFocusChangeListener {
	final RegisterFragment fragment;

	RegisterAccountFocusListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			this.fragment.passwordIcon.setImageResource(R.drawable.login_password_highlight);
			this.fragment.confirmClear.setVisibility(0);
			this.fragment.confirmLine.setVisibility(8);
			this.fragment.confirmTip.setVisibility(0);
			this.fragment.passwordTip.setVisibility(8);
		}
		else {
			this.fragment.passwordIcon.setImageResource(R.drawable.login_password_normal);
			this.fragment.confirmClear.setVisibility(8);
			this.fragment.confirmLine.setVisibility(0);
			this.fragment.confirmTip.setVisibility(8);
			this.fragment.passwordTip.setVisibility(0);
		}
	}
}
