/*
 * Turns an authentication error code into user feedback and then closes the progress dialog. Most
 * known codes show a toast. Code 13 instead reveals the clear button and empties the password
 * field.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

import com.dorvilin.cyjx.market.util.ToastUtils;

final class AuthenticationErrorTask implements Runnable {
    final int code;
    final AuthenticationCallback owner;

    AuthenticationErrorTask(AuthenticationCallback owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void run() {
        // Codes not listed here show nothing, but still fall through to the dialog dismissal
        // below.
        switch (this.code) {
            case 6:
                ToastUtils.show(this.owner.fragment.getActivity(), "参数错误", true, 180);
                break;
            case 10:
                ToastUtils.show(this.owner.fragment.getActivity(), "失败", true, 180);
                break;
            case 13:
                this.owner.fragment.clearButton.setVisibility(View.VISIBLE);
                this.owner.fragment.passwordInput.setText("");
                break;
            case 101:
                ToastUtils.show(this.owner.fragment.getActivity(), "网络异常", true, 180);
                break;
            case 107:
                ToastUtils.show(this.owner.fragment.getActivity(), "连接超时", true, 180);
                break;
            case 400:
                ToastUtils.show(this.owner.fragment.getActivity(), "用户非法请求", true, 180);
                break;
        }
        // The dialog is closed for every code, so it never stays open after a failure.
        if (this.owner.fragment.progressDialog != null && this.owner.fragment.progressDialog.isShowing()) {
            this.owner.fragment.progressDialog.dismiss();
        }
    }
}
