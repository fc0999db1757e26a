/*
 * Applies the outcome of a login request. For every message it first resets the shared UI (the
 * dialog, the login button and the loading animation), then branches on msg.what. A what of 0
 * carries the server reply as text, which is parsed as JSON and handed to loginSuccess. Other
 * values are error codes mapped to user messages, and codes 12 and 13 also mark the username or
 * password row in red.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorvilin.cyjx.market.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求结果
 */
final class LoginResultHandler implements Handler.Callback {

    final LoginFragment fragment;

    LoginResultHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        // 还原登录按钮
        fragment.loginButton.setEnabled(true);
        // The reset happens before any branch, so the button is usable again whatever the result.
        fragment.loginButton.setText("登录");

        fragment.loadingLayout7.setVisibility(View.GONE);
        fragment.loadingIcon.clearAnimation();

        // When loginActivity is null the result is dropped, and only the logging-in flag is
        // cleared.
        if (fragment.loginActivity == null) {
            LoginFragment.setLoggingIn(fragment, false);
            return false;
        }
        if (msg.what == 0) {
            if (msg.obj == null) {
                fragment.showMessage("登录异常");
            } else {
                try {
                    // A reply that is not valid JSON, for example plain text, falls into the catch
                    // and shows the same message as a null reply.
                    JSONObject resultJson = new JSONObject(msg.obj.toString());
                    fragment.loginSuccess(resultJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                    fragment.showMessage("登录异常");
                }
            }

        } else if (msg.what == 10) {
            fragment.showMessage("注册失败");
        } else if (msg.what == 12) {
            fragment.showMessage("用户名或密码错误");
            // Focus is requested first because the focus listener resets these lines to white;
            // setting red afterwards keeps the error colour visible.
            fragment.usernameInput.requestFocus();
            fragment.usernameErrorLine.setBackgroundColor(Color.parseColor("#ff6a5d"));
            fragment.socialRightDivider.setBackgroundColor(Color.parseColor("#ff6a5d"));
            fragment.usernameErrorIcon.setImageResource(R.drawable.error);
        } else if (msg.what == 13) {
            fragment.showMessage("密码错误");
            // Same order as the username case: the password focus listener paints white, so red
            // must come after requestFocus.
            fragment.passwordInput.requestFocus();
            fragment.passwordErrorLineRight.setBackgroundColor(Color.parseColor("#ff6a5d"));
            fragment.passwordDivider.setBackgroundColor(Color.parseColor("#ff6a5d"));
            fragment.passwordErrorIcon.setImageResource(R.drawable.error_password);
        } else if (msg.what == 300) {
            fragment.showMessage("客户端未注册");
        } else if (msg.what == 400) {
            fragment.showMessage("用户验证失败");
        } else if (msg.what == 500) {
            fragment.showMessage("服务器拒绝处理");
        } else {
            // Any unknown code is shown with its number; for example, a what of 101 appears
            // appended to the network error text.
            fragment.showMessage("网络异常：" + msg.what);
        }
        // Returning false lets the Handler's own handleMessage also run.
        return false;
    }
}
