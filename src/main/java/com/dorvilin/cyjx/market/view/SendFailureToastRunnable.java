/*
 * Shows the publish failure toast on the UI thread.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;

final class SendFailureToastRunnable implements Runnable {

    final SendDynamicCallback callback;

    SendFailureToastRunnable(SendDynamicCallback senddynamiccallback) {
        callback = senddynamiccallback;
    }

    public final void run() {
        ToastUtils.show(callback.activity, "发布失败，请稍候重试", true, 180);
    }
}
