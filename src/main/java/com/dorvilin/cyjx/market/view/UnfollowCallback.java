/*
 * Result callback for the unfollow request sent by UnfollowDialog. On success it clears
 * hasAttentioned on the star center activity and posts CancelFollowTask to the UI thread; a
 * failure leaves state unchanged.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

/**
 * 取消关注的回调
 * 
 */
final class UnfollowCallback implements ResultCallback {
	/** Outer pointer. */
	final UnfollowDialog receiver;

	UnfollowCallback(UnfollowDialog receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onSuccess(Object resultEntity, int mark) {
		// The flag changes before the posted UI task runs.
		receiver.outer.hasAttentioned = false;
		UIUtils.runOnUiThread(new CancelFollowTask(this));
	}

	@Override
	public final void onFailure(int errorType) {
	}
}
