package com.dorvilin.cyjx.market.view;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

/**
 * Shows the outcome of a share from the detail screen as a toast, on the main thread.
 */
final class ShareListener implements PlatformActionListener, Runnable {
    final DetailActivity activity;
    private String message;

    ShareListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        message = "分享成功";
        activity.runOnUiThread(this);
    }

    @Override
    public final void onError(Platform platform, int action, Throwable error) {
        message = "分享失败";
        activity.runOnUiThread(this);
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        message = "取消分享";
        activity.runOnUiThread(this);
    }

    @Override
    public final void run() {
        ToastUtils.show(activity, message, true, AndroidUtil.dpToPx(activity, 10));
    }
}
