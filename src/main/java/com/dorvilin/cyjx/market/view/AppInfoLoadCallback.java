/*
 * Bridges the app-details request to the activity's appInfoHandler. Success posts code 0 with the
 * result stored as a Serializable under "appinfo" in the message bundle, and failure posts code 3
 * without the error code. The handling therefore runs on that handler's thread rather than
 * wherever the callback is invoked.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppInfo2;

final class AppInfoLoadCallback implements ResultCallback {
    final DetailActivity_ activity;

    private AppInfoLoadCallback(DetailActivity_ activity) {
        this.activity = activity;
    }

    AppInfoLoadCallback(DetailActivity_ activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onError(int code) {
        Message message = this.activity.appInfoHandler.obtainMessage();
        message.what = 3;
        this.activity.appInfoHandler.sendMessage(message);
    }

    @Override
    public final void onSuccess(Object result, int code) {
        // The result must be an AppInfo2; any other type throws ClassCastException before a
        // message is sent.
        AppInfo2 appInfo = (AppInfo2) result;
        Message message = this.activity.appInfoHandler.obtainMessage();
        message.what = 0;
        message.getData().putSerializable("appinfo", appInfo);
        this.activity.appInfoHandler.sendMessage(message);
    }
}
