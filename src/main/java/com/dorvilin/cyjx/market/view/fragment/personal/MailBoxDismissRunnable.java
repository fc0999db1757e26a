/*
 * Closes the verify-mailbox fragment's loading dialog on the UI thread; a null or already hidden
 * dialog is left as it is.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

final class MailBoxDismissRunnable implements Runnable {
    final MailBoxResponseCallback callback;

    MailBoxDismissRunnable(MailBoxResponseCallback mailBoxResponseCallback) {
        callback = mailBoxResponseCallback;
    }

    @Override
    public final void run() {
        if (callback.fragment.loadingDialog != null && callback.fragment.loadingDialog.isShowing()) {
            callback.fragment.loadingDialog.dismiss();
        }
    }
}
