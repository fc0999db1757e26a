/*
 * Shows the message held by a SharePlatformListener as a toast on that listener's activity, with a
 * 10 dp offset. The field named activity holds the listener itself.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class ShowToastTask implements Runnable {
    final SharePlatformListener activity;

    ShowToastTask(SharePlatformListener listener) {
        this.activity = listener;
    }

    @Override
    public final void run() {
        ToastUtils.show(this.activity.activity, this.activity.message, true, AndroidUtil.dpToPx(this.activity.activity, 10.0f));
    }
}
