/*
 * Reports a failed follow or unfollow and undoes the state change made before the request.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class FollowFailToast implements Runnable {

	final AttentionCallback callback;

	FollowFailToast(AttentionCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		ToastUtils.show(UIUtils.getContext(), "由于网络原因导致关注/取消关注失败..", true, AndroidUtil.dpToPx(UIUtils.getContext(), 10.0F));
		// Inverting hasattentioned restores the state from before the request: after
		// UnfollowDialog2 set it to false, it returns to true, and the button is redrawn to match.
		callback.activity.shareDetail.hasattentioned = !callback.activity.shareDetail.hasattentioned;
		callback.activity.updateFollowButton();
	}
}
