/*
 * ShareCallback.onError posts this through UIUtils.runOnUiThread. It shows the failure toast on
 * the detail activity, passing 10 dp converted to pixels as the last argument.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class ShareFailToastRunnable implements Runnable {
    final ShareCallback callback;

    ShareFailToastRunnable(ShareCallback shareCallback) {
        this.callback = shareCallback;
    }

    @Override
    public final void run() {
        ToastUtils.show(this.callback.listener.activity, "分享失败", true, AndroidUtil.dpToPx(this.callback.listener.activity, 10.0f));
    }
}
