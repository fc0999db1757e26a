/*
 * Receives the result of a follow or unfollow request on the share detail screen and clears the
 * activity's in-flight following flag in both outcomes. The caller sets hasattentioned to the
 * intended state before sending, as UnfollowDialog2.onConfirm does. Success therefore only picks a
 * toast, while a generic failure reverts the flag through FollowFailToast.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

/*************************** 处理关注请求回调 ********************************/
public final class AttentionCallback implements ResultCallback {
	final StarShareDetailActivity activity;

	public AttentionCallback(StarShareDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object object, int rescode) {
		activity.following = false;
		if (activity.shareDetail.hasattentioned) {
			UIUtils.runOnUiThread(new FollowSuccessToast(this));
		} else {
			UIUtils.runOnUiThread(new UnfollowSuccessToast(this));
		}
	}

	@Override
	public final void onFailure(int errorcode) {
		activity.following = false;
		// Codes 21 and 10 mean the server already had the followed or unfollowed state, so the
		// local flag is set to match and not reverted.
		if (errorcode == 21) { // 曾经已经是关注状态
			activity.shareDetail.hasattentioned = true;
			activity.updateFollowButton();
		} else if (errorcode == 10) { // 曾经已经是取消关注状态
			activity.shareDetail.hasattentioned = false;
			activity.updateFollowButton();
		} else {
			UIUtils.runOnUiThread(new FollowFailToast(this));
		}
	}
}
