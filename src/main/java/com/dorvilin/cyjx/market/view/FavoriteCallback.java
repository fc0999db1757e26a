/*
 * Handles the result of a collect request. Success sends code 0 to the activity's collectHandler
 * and marks the app as collected. An error maps the code to a toast text sent through
 * toastHandler. Both paths pass false to DetailActivity_.access$3000.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class FavoriteCallback implements ResultCallback {
    final DetailActivity_ activity;

    FavoriteCallback(DetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code) {
        Message message = this.activity.toastHandler.obtainMessage();
        // Codes 0 and 22 use string resources, and 10 and 400 use fixed texts. Any other code
        // sends no toast, though access$3000 is still called.
        if (code == 0) {
            message.obj = this.activity.getApplicationContext().getResources().getString(2131296464);
            this.activity.toastHandler.sendMessage(message);
        } else {
            if (code == 22) {
                message.obj = this.activity.getApplicationContext().getResources().getString(2131296404);
                this.activity.toastHandler.sendMessage(message);
            } else {
                if (code == 10) {
                    message.obj = "收藏失败";
                    this.activity.toastHandler.sendMessage(message);
                } else {
                    if (code == 400) {
                        message.obj = "用户验证失败";
                        this.activity.toastHandler.sendMessage(message);
                    }
                }
            }
        }
        DetailActivity_.access$3000(this.activity, false);
    }

    @Override
    public final void onSuccess(Object result, int code) {
        this.activity.collectHandler.sendEmptyMessage(0);
        DetailActivity_.access$3000(this.activity, false);
        // appInfo must be non-null here, since the flag is set on it after the collect message is
        // sent.
        this.activity.appInfo.setHasCollected(true);
    }
}
