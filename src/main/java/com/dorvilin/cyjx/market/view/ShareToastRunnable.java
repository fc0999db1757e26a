/*
 * Shows the listener's resultMessage as a toast with a 10 dp offset. The text is read when the
 * runnable runs, not when it was created.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class ShareToastRunnable implements Runnable {
    final ShareResultListener listener;

    ShareToastRunnable(ShareResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ToastUtils.show(this.listener.activity, this.listener.resultMessage, true, AndroidUtil.dpToPx(this.listener.activity, 10.0f));
    }
}
