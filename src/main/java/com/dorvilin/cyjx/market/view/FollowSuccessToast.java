/*
 * Shows the follow-success toast; AttentionCallback posts it to the UI thread when hasattentioned
 * is true after a successful request.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class FollowSuccessToast implements Runnable {

	final AttentionCallback callback;

	FollowSuccessToast(AttentionCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		ToastUtils.show(UIUtils.getContext(), "关注成功", true, AndroidUtil.dpToPx(UIUtils.getContext(), 10.0F));
	}
}
