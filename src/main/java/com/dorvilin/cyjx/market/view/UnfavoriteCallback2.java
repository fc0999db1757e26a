package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * Result of the uncollect request of the detail screen. The icon and the collected flag change
 * only when the server confirms; either way the screen takes favorite clicks again.
 */
final class UnfavoriteCallback2 implements ResultCallback<String>, Runnable {
    final AppDetailActivity activity;
    private boolean succeeded;

    UnfavoriteCallback2(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String result, int requestId) {
        succeeded = true;
        UIUtils.runOnUiThread(this);
    }

    @Override
    public final void onFailure(int requestId) {
        succeeded = false;
        UIUtils.runOnUiThread(this);
    }

    @Override
    public final void run() {
        activity.favoriteBusy = false;
        if (succeeded) {
            activity.appInfo.setHasCollected(false);
            activity.favoriteIcon.setImageResource(R.drawable.detail_collect);
            ToastUtils.show(activity, "取消收藏成功", true, AndroidUtil.dpToPx(activity, 10));
        } else {
            ToastUtils.show(activity, "取消收藏失败", true, AndroidUtil.dpToPx(activity, 10));
        }
    }
}
