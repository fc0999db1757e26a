/*
 * Receives the server's answer to one message deletion. Success posts the fade-and-remove
 * animation to the UI thread, and failure goes to the activity's delete-error routine.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * 删除消息回调（ResultCallback）
 */
final class DeleteMessageCallback implements ResultCallback {
    final PersonalMessageCenterActivity activity;
    /**
     * List index captured at bind time; the removal after the fade uses it unchanged.
     */
    final int position;
    final View itemView;

    DeleteMessageCallback(PersonalMessageCenterActivity activity, int position, View itemView) {
        this.activity = activity;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public final void onSuccess(Object message, int param) {
        UIUtils.runOnUiThread(new DeleteMessageAnimator(this));
    }

    @Override
    public final void onFailure(int errorCode) {
        PersonalMessageCenterActivity.showDeleteError(activity);
    }
}
