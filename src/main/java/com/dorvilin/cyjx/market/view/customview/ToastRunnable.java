/*
 * Second step of ToastDelayRunnable: shows its message through ToastUtils with the list's context,
 * passing true and 10 dp converted to pixels.
 */
package com.dorvilin.cyjx.market.view.customview;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class ToastRunnable implements Runnable {
    final ToastDelayRunnable delayRunnable;


    ToastRunnable(ToastDelayRunnable delayRunnable) {
        this.delayRunnable = delayRunnable;
    }

    @Override
    public final void run() {
        ToastUtils.show(delayRunnable.listView.context, delayRunnable.message, true,
                AndroidUtil.dpToPx(delayRunnable.listView.context, 10));
    }
}
