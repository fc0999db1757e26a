/*
 * Tells the user they have no reply permission; ReplyCallback posts it when the reply request
 * fails with code 400.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class NoReplyPermissionToast implements Runnable {

	final ReplyCallback callback;

	NoReplyPermissionToast(ReplyCallback replyCallback) {
		callback = replyCallback;
	}

	@Override
	public final void run() {
		ToastUtils.show(UIUtils.getContext(), "您暂时没有回复权限", true, UIUtils.dpToPx(50));
	}
}
