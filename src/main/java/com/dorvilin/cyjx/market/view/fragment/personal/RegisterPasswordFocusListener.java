package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

import com.dorvilin.cyjx.market.R;

final class RegisterPasswordFocusListener implements View.OnFocusChangeListener {
	final RegisterFragment fragment;

	RegisterPasswordFocusListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			this.fragment.usernameIcon.setImageResource(R.drawable.login_user_highlight);
			this.fragment.usernameClear.setVisibility(0);
			this.fragment.usernameLine.setVisibility(8);
			this.fragment.passwordClear.setVisibility(0);
			this.fragment.passwordLine.setVisibility(8);
		}
		else {
			this.fragment.usernameIcon.setImageResource(R.drawable.login_user_normal);
			this.fragment.usernameClear.setVisibility(8);
			this.fragment.usernameLine.setVisibility(0);
			this.fragment.passwordClear.setVisibility(8);
			this.fragment.passwordLine.setVisibility(0);
		}
	}
}
