/*
 * Focus listener that, on focus, highlights usernameIcon, shows the username and password clear
 * buttons and hides their line views; on blur it restores the normal icon, hides both clear
 * buttons and shows both lines.
 */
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
			this.fragment.usernameClear.setVisibility(View.VISIBLE);
			this.fragment.usernameLine.setVisibility(View.GONE);
			this.fragment.passwordClear.setVisibility(View.VISIBLE);
			this.fragment.passwordLine.setVisibility(View.GONE);
		}
		else {
			this.fragment.usernameIcon.setImageResource(R.drawable.login_user_normal);
			this.fragment.usernameClear.setVisibility(View.GONE);
			this.fragment.usernameLine.setVisibility(View.VISIBLE);
			this.fragment.passwordClear.setVisibility(View.GONE);
			this.fragment.passwordLine.setVisibility(View.VISIBLE);
		}
	}
}
