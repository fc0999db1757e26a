/*
 * Handles a failed security center request on the UI thread: shows a message for known codes and
 * closes the loading dialog.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;

final class SecurityCenterErrorRunnable implements Runnable {

    final SecurityCenterCallback callback;
    final int errorCode;

    SecurityCenterErrorRunnable(SecurityCenterCallback securitycentercallback, int i) {
        callback = securitycentercallback;
        errorCode = i;
    }

    public final void run() {
        // Code 107 shows a timeout message and 101 a network message. Any other code shows
        // nothing.
        switch (errorCode) {
            default:
                break;

            case 107:
                ToastUtils.show(callback.activity, "连接超时", true, 180);
                break;

            case 101:
                ToastUtils.show(callback.activity, "网络异常", true, 180);
                break;
        }
        // The dialog is dismissed only when it exists and is showing, on every error path.
        if (callback.activity.loadingDialog != null && callback.activity.loadingDialog.isShowing()) {
            callback.activity.loadingDialog.dismiss();
        }
    }
}
