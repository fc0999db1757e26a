/*
 * Handles the result of posting a comment reply. Success posts message 0 to the activity's handler
 * and counts the new comment. Failure shows a permission toast for code 400 and posts message 1
 * for any other code, then restores the send controls.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

/************************ 发布回复 ******************************/

final class ReplyCallback implements ResultCallback {
	final StarShareComentListActivity activity;

	ReplyCallback(StarShareComentListActivity activity) {
		this.activity = activity;
	}

	ReplyCallback(StarShareComentListActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onSuccess(Object object, int rescode) {
		activity.handler.sendEmptyMessage(0);
		activity.commentCount++;
	}

	@Override
	public final void onFailure(int rescode) {
		if (rescode == 400) {
			UIUtils.runOnUiThread(new NoReplyPermissionToast(this));
		} else {
			activity.handler.sendEmptyMessage(1);
		}
		// These resets run on every failure, including code 400, where no handler message is sent
		// that would do them.
		activity.progressBar.setVisibility(View.INVISIBLE);
		activity.sendButton.setVisibility(View.VISIBLE);
		activity.sending = false;
	}
}
