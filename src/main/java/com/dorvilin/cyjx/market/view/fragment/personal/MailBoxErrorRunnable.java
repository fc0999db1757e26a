/*
 * Shows the outcome of a failed mailbox verification on the UI thread, then closes the loading
 * dialog.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

import com.dorvilin.cyjx.market.util.ToastUtils;

final class MailBoxErrorRunnable implements Runnable {
    final MailBoxResponseCallback callback;
    final int code;

    MailBoxErrorRunnable(MailBoxResponseCallback mailBoxResponseCallback, int code) {
        callback = mailBoxResponseCallback;
        this.code = code;
    }

    @Override
    public final void run() {
        // Code 39 empties the mail input and shows the clear icon; codes 35 and 6 each show their
        // own fixed toast; any other code only closes the dialog.
        if (code == 39) {
            callback.fragment.clearIcon.setVisibility(View.VISIBLE);
            callback.fragment.mailInput.setText("");
        } else if (code == 35) {
            ToastUtils.show(callback.fragment.getActivity(), "\u672a\u7ed1\u5b9a\u90ae\u7bb1", true, 180);
        } else if (code == 6) {
            ToastUtils.show(callback.fragment.getActivity(), "\u53c2\u6570\u9519\u8bef", true, 180);
        }
        // Runs for every code, so the dialog is closed whichever branch ran.
        if (callback.fragment.loadingDialog != null && callback.fragment.loadingDialog.isShowing()) {
            callback.fragment.loadingDialog.dismiss();
        }
    }
}
