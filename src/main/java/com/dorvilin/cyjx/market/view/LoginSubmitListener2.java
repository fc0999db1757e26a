/*
 * Handles the account login button: hides the keyboard, reads the trimmed username and password
 * from the activity's first two input fields, then either shows a toast or starts the login
 * request.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class LoginSubmitListener2 implements View.OnClickListener {
    final LoginDialogActivity activity;

    LoginSubmitListener2(LoginDialogActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View view) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // inputFields must hold at least two views: index 0 is the username, index 1 the password.
        inputManager.hideSoftInputFromWindow(activity.inputFields.get(0).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        inputManager.hideSoftInputFromWindow(activity.inputFields.get(1).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        String username = activity.inputFields.get(0).getText().toString().trim();
        String password = activity.inputFields.get(1).getText().toString().trim();
        // Because of the trim, whitespace-only input counts as empty; the toast offset is 60 dp
        // converted to pixels.
        if ((username.isEmpty()) || (password.isEmpty())) {
            ToastUtils.show(activity, "用户名或密码不能为空", true, AndroidUtil.dpToPx(activity.getApplicationContext(), 60.0F));
            return;
        }
        // Disabled before the request so a second tap cannot send another login; the result goes
        // to the activity's authCallback.
        activity.submitButton.setEnabled(false);
        activity.loginPlatform = "OWEN";
        UserApi.login(username, password, activity.authCallback);
    }
}
