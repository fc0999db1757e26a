/*
 * Reports a failed security-answer check on the UI thread with a fixed toast for code 35, 101 or
 * 107, then closes the loading dialog.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.util.ToastUtils;

final class SecurityVerifyErrorRunnable implements Runnable {
    final SecurityVerifyCallback callback;
    final int code;

    SecurityVerifyErrorRunnable(SecurityVerifyCallback securityVerifyCallback, int code) {
        callback = securityVerifyCallback;
        this.code = code;
    }

    @Override
    public final void run() {
        // Other codes show no toast but still close the dialog. Code 101 also arrives from
        // SecurityVerifyCallback when the reply cannot be parsed.
        if (code == 35) {
            ToastUtils.show(callback.fragment.getActivity(), "\u672a\u7ed1\u5b9a\u5bc6\u4fdd\u95ee\u9898", true, 180);
        } else if (code == 101) {
            ToastUtils.show(callback.fragment.getActivity(), "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef,\u8bf7\u7a0d\u5019\u518d\u8bd5", true, 180);
        } else if (code == 107) {
            ToastUtils.show(callback.fragment.getActivity(), "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6,\u8bf7\u7a0d\u5019\u518d\u8bd5", true, 180);
        }
        if (callback.fragment.loadingDialog != null && callback.fragment.loadingDialog.isShowing()) {
            callback.fragment.loadingDialog.dismiss();
        }
    }
}
