/*
 * Keeps the login button's state in step with the two input fields. After every edit it checks
 * both the username and the password text, not only the field that changed.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dorvilin.cyjx.market.R;

/**
 * 登录输入改变
 *
 */
final class LoginInputWatcher implements TextWatcher {

    final LoginFragment fragment;

    LoginInputWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The two earlier callbacks stay empty because the check needs only the final text.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    	
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    	
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The button becomes usable only when both fields are non-empty. For example, a username
        // "a" with an empty password leaves it disabled and shown with the second background.
        if (!TextUtils.isEmpty(fragment.usernameInput.getText().toString())
                && !TextUtils.isEmpty(fragment.passwordInput.getText().toString())) {
            fragment.loginButton.setBackgroundResource(R.drawable.button_small_bg);
            fragment.loginButton.setEnabled(true);
            fragment.loginButton.setClickable(true);
        } else {
            fragment.loginButton.setEnabled(false);
            fragment.loginButton.setClickable(false);
            fragment.loginButton.setBackgroundResource(R.drawable.button_small_bg2);
        }
    }
}
