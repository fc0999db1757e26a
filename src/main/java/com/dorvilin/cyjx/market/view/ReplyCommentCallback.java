/*
 * Handles the result of posting a reply comment. Success goes to the activity's handler as message
 * 0, and failure picks a toast runnable by code.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class ReplyCommentCallback implements ResultCallback {

    ReplyCommentCallback(StarShareDetailReplyActivity activity) {
        this.activity = activity;
    }

    ReplyCommentCallback(StarShareDetailReplyActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onSuccess(Object result, int statusCode) {
    	activity.handler.sendEmptyMessage(0);
    }

    @Override
    public final void onFailure(int statusCode) {
        // Codes 29 and 400 get specific toasts, and other codes become message 1. sending is
        // cleared on every failure, while on success message 0 clears it.
        if (statusCode == 29) {
        	UIUtils.runOnUiThread(new ReplySelfCommentToastRunnable(this));
        } else if (statusCode == 400) {
        	UIUtils.runOnUiThread(new ReplyNoPermissionRunnable(this));
        } else {
        	activity.handler.sendEmptyMessage(1);
        }

        activity.sending = false;
    }

    final StarShareDetailReplyActivity activity;

}
