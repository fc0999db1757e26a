/*
 * Restyles the username row of the LoginFragment as the username field gains or loses focus,
 * swapping the icon and toggling which divider lines are visible.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.graphics.Color;
import android.view.View;

import com.dorvilin.cyjx.market.R;

/**
 * 登录用户名获取焦点状态改变
 * 
 */
final class LoginAccountFocusListener implements View.OnFocusChangeListener {

    final LoginFragment fragment;

    LoginAccountFocusListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // On focus the lines are reset to white, which clears the red error colour that
        // LoginResultHandler sets after a wrong username or password.
        if (hasFocus) {
            fragment.usernameErrorIcon.setImageResource(R.drawable.account);
            fragment.topDivider.setVisibility(View.GONE);
            fragment.usernameErrorLine.setVisibility(View.VISIBLE);
            fragment.socialLeftDivider.setVisibility(View.GONE);
            fragment.socialRightDivider.setVisibility(View.VISIBLE);
            fragment.socialRightDivider.setBackgroundColor(Color.WHITE);
            fragment.usernameErrorLine.setBackgroundColor(Color.WHITE);
        } else {
            // On blur only the icon and the visibility change. The line colours are not touched
            // here, so a red error colour stays until the field is focused again.
            fragment.usernameErrorIcon.setImageResource(R.drawable.cancel);
            fragment.topDivider.setVisibility(View.VISIBLE);
            fragment.usernameErrorLine.setVisibility(View.GONE);
            fragment.socialLeftDivider.setVisibility(View.VISIBLE);
            fragment.socialRightDivider.setVisibility(View.GONE);
        }
    }
}
