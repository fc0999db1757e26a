/*
 * Shows the unfollow-success toast; AttentionCallback posts it when hasattentioned is false after
 * a successful request.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class UnfollowSuccessToast implements Runnable {

	final AttentionCallback callback;

	UnfollowSuccessToast(AttentionCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		ToastUtils.show(UIUtils.getContext(), "取消关注成功", true, AndroidUtil.dpToPx(UIUtils.getContext(), 10.0F));
	}
}
