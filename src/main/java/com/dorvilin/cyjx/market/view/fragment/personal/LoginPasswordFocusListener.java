/*
 * Restyles the password row of the LoginFragment as the password field gains or loses focus,
 * swapping the icon and toggling which divider lines are visible.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.graphics.Color;
import android.view.View;

import com.dorvilin.cyjx.market.R;

/**
 * 登录密码获取焦点状态改变
 * 
 */
final class LoginPasswordFocusListener implements View.OnFocusChangeListener {

    final LoginFragment fragment;

    LoginPasswordFocusListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // On focus the right line and the divider are reset to white, which clears the red error
        // colour that LoginResultHandler sets after a wrong password.
        if (hasFocus) {
            fragment.passwordErrorIcon.setImageResource(R.drawable.password);
            fragment.passwordErrorLineLeft.setVisibility(View.GONE);
            fragment.passwordErrorLineRight.setVisibility(View.VISIBLE);
            fragment.usernameDivider.setVisibility(View.GONE);
            fragment.passwordDivider.setVisibility(View.VISIBLE);
            fragment.passwordErrorLineRight.setBackgroundColor(Color.WHITE);
            fragment.passwordDivider.setBackgroundColor(Color.WHITE);
        } else {
            // On blur only the icon and the visibility change. The line colours are not touched
            // here, so a red error colour stays until the field is focused again.
            fragment.passwordErrorIcon.setImageResource(R.drawable.clear);
            fragment.passwordErrorLineLeft.setVisibility(View.VISIBLE);
            fragment.passwordErrorLineRight.setVisibility(View.GONE);
            fragment.usernameDivider.setVisibility(View.VISIBLE);
            fragment.passwordDivider.setVisibility(View.GONE);
        }
    }
}
