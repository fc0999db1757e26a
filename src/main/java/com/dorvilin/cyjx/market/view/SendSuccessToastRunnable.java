/*
 * Shows the publish success toast on the UI thread.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;

final class SendSuccessToastRunnable implements Runnable {

    final SendDynamicCallback callback;

    SendSuccessToastRunnable(SendDynamicCallback senddynamiccallback) {
        callback = senddynamiccallback;
    }

    public final void run() {
        ToastUtils.show(callback.activity, "发布成功", true, 180);
    }
}
