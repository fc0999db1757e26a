/*
 * Receives the result of deleting the messages. Success starts the fade-out on the UI thread
 * through DeleteAnimationTask, and failure goes to the activity's showDeleteError.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class MessageDeleteCallback implements ResultCallback {
    final PersonalMessageCenterActivity activity;

    MessageDeleteCallback(PersonalMessageCenterActivity personalMessageCenterActivity) {
        this.activity = personalMessageCenterActivity;
    }

    @Override
    public final void onSuccess(Object result, int code) {
        // The result value is not read; the list is cleared only when the animation ends.
        UIUtils.runOnUiThread(new DeleteAnimationTask(this));
    }

    @Override
    public final void onFailure(int errorCode) {
        PersonalMessageCenterActivity.showDeleteError(this.activity);
    }
}
