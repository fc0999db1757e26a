/*
 * Shows the logging-in dialog whenever its handler receives a message, whatever the message's what
 * value.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

/**
 * 处理显示登录进度的消息
 */
final class LoginProgressHandler implements Handler.Callback {

    final LoginFragment fragment;

    LoginProgressHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // The dialog is created once and kept on the fragment, so the other login callbacks can
        // check it and dismiss it.
        if (fragment.progressDialog == null) {
            fragment.progressDialog = new LoadingDialog(fragment.getActivity(), "正在登录...");
        }
        fragment.progressDialog.setCanceledOnTouchOutside(false);
        // The Back key can cancel the dialog, but touches outside it cannot.
        fragment.progressDialog.setCancelable(true);
        fragment.progressDialog.show();

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
