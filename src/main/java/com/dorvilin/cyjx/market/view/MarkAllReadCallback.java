/*
 * Receives the server's answer to a mark-all-read request. Success posts the list update to the UI
 * thread, where adapter changes must happen, and failure goes to the activity's error routine.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * 标记全部为已读回调
 */
final class MarkAllReadCallback implements ResultCallback {
    final PersonalMessageCenterActivity activity;

    MarkAllReadCallback(PersonalMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object message, int param) {
        UIUtils.runOnUiThread(new MarkAllReadRunnable(this));
    }

    @Override
    public final void onFailure(int errorCode) {
        PersonalMessageCenterActivity.showMarkAllReadError(activity);
    }
}
