package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

final class RegisterAccountFocusListener implements View.OnFocusChangeListener {
	final RegisterFragment fragment;

	RegisterAccountFocusListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			this.fragment.passwordIcon.setImageResource(2130837885);
			this.fragment.confirmClear.setVisibility(0);
			this.fragment.confirmLine.setVisibility(8);
			this.fragment.confirmTip.setVisibility(0);
			this.fragment.passwordTip.setVisibility(8);
		}
		else {
			this.fragment.passwordIcon.setImageResource(2130837886);
			this.fragment.confirmClear.setVisibility(8);
			this.fragment.confirmLine.setVisibility(0);
			this.fragment.confirmTip.setVisibility(8);
			this.fragment.passwordTip.setVisibility(0);
		}
	}
}
