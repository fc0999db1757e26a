/*
 * Handles the result of an in-app share post from ShareClickListener. Both outcomes dismiss the
 * detail activity's loading dialog if it exists, then post a success or failure toast runnable
 * through UIUtils.runOnUiThread.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class ShareCallback implements ResultCallback {
    final ShareClickListener listener;

    ShareCallback(ShareClickListener shareClickListener) {
        this.listener = shareClickListener;
    }

    @Override
    public final void onSuccess(Object obj, int i) {
        if (this.listener.activity.loadingDialog != null) {
            this.listener.activity.loadingDialog.dismiss();
        }
        UIUtils.runOnUiThread(new ShareSuccessToastRunnable(this));
    }

    @Override
    public final void onError(int i) {
        if (this.listener.activity.loadingDialog != null) {
            this.listener.activity.loadingDialog.dismiss();
        }
        UIUtils.runOnUiThread(new ShareFailToastRunnable(this));
    }
}
