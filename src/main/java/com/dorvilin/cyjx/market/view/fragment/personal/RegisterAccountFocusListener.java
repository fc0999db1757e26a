/*
 * Focus listener for a registration field. On focus it highlights passwordIcon, shows confirmClear
 * and confirmTip, and hides confirmLine and passwordTip; on blur it restores the normal icon and
 * reverses each of those visibilities, so the two states mirror each other.
 */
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
			this.fragment.confirmClear.setVisibility(View.VISIBLE);
			this.fragment.confirmLine.setVisibility(View.GONE);
			this.fragment.confirmTip.setVisibility(View.VISIBLE);
			this.fragment.passwordTip.setVisibility(View.GONE);
		}
		else {
			this.fragment.passwordIcon.setImageResource(R.drawable.login_password_normal);
			this.fragment.confirmClear.setVisibility(View.GONE);
			this.fragment.confirmLine.setVisibility(View.VISIBLE);
			this.fragment.confirmTip.setVisibility(View.GONE);
			this.fragment.passwordTip.setVisibility(View.VISIBLE);
		}
	}
}
