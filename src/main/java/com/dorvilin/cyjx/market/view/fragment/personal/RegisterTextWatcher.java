/*
 * Text watcher that gates nextButton on a complete form. After any edit it rechecks the username,
 * password and confirm inputs. It enables the button with the active background only when all
 * three are non-empty, and otherwise disables it with the inactive background.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dorvilin.cyjx.market.R;

final class RegisterTextWatcher implements TextWatcher {
	final RegisterFragment fragment;

	RegisterTextWatcher(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// All three fields are checked, not only the edited one, so one watcher instance gives the
		// same result on any of the inputs.
		if (((TextUtils.isEmpty(this.fragment.usernameInput.getText().toString())) || (TextUtils.isEmpty(this.fragment.passwordInput.getText().toString()))) || (TextUtils.isEmpty(this.fragment.confirmInput.getText().toString()))) {
			this.fragment.nextButton.setEnabled(false);
			this.fragment.nextButton.setClickable(false);
			this.fragment.nextButton.setBackgroundResource(R.drawable.shape_rectangle_login_before);
		}
		else {
			this.fragment.nextButton.setBackgroundResource(R.drawable.selector_login_regisit_bg);
			this.fragment.nextButton.setEnabled(true);
			this.fragment.nextButton.setClickable(true);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
