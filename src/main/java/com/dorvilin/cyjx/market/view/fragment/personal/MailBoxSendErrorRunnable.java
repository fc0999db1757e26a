/*
 * Reports a failed send-code request on the UI thread: the loading dialog closes first, then a
 * fixed toast is shown for code 500, 101 or 107.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.util.ToastUtils;

final class MailBoxSendErrorRunnable implements Runnable {
    final MailBoxSendCallback callback;
    final int code;

    MailBoxSendErrorRunnable(MailBoxSendCallback mailBoxSendCallback, int code) {
        callback = mailBoxSendCallback;
        this.code = code;
    }

    @Override
    public final void run() {
        if (callback.fragment.loadingDialog != null && callback.fragment.loadingDialog.isShowing()) {
            callback.fragment.loadingDialog.dismiss();
        }
        // Any other code shows no message; the user only sees the dialog close.
        if (code == 500) {
            ToastUtils.show(callback.fragment.getActivity(), "\u670d\u52a1\u5668\u62d2\u7edd\u5904\u7406", true, 180);
        } else if (code == 101) {
            ToastUtils.show(callback.fragment.getActivity(), "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef,\u8bf7\u7a0d\u5019\u518d\u8bd5", true, 180);
        } else if (code == 107) {
            ToastUtils.show(callback.fragment.getActivity(), "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6,\u8bf7\u7a0d\u5019\u518d\u8bd5", true, 180);
        }
    }
}
