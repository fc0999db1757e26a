/*
 * Shows or hides the fragment's mismatch hint after each edit by comparing the trimmed
 * new-password and confirm fields; only afterTextChanged does any work.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * TextWatcher
 */
public final class PasswordMatchWatcher implements TextWatcher {

	final ChangePasswordFragment fragment;
	
	public PasswordMatchWatcher(ChangePasswordFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		Editable newPwfriendField = fragment.newPasswordField.getText();
		Editable confirmPwfriendField = fragment.confirmPasswordField.getText();
		// The hint stays hidden when the fields match, when either is blank, or when the new
		// password is longer. It shows only when the confirmation is at least as long and differs.
		// Example: new "abcd" with confirm "ab" stays hidden, while confirm "abce" shows the hint.
		if (newPwfriendField.toString().trim().equals(confirmPwfriendField.toString().trim())
				|| newPwfriendField.toString().trim().equals("")
				|| confirmPwfriendField.toString().trim().equals("")
				|| newPwfriendField.toString().trim().length()>confirmPwfriendField.toString().trim().length()) {
			fragment.mismatchHint.setVisibility(View.INVISIBLE);
			
		} else {
			fragment.mismatchHint.setVisibility(View.VISIBLE);
		}
	}

}
