/*
 * Shows a network-error toast; CommentSubmitCallback2 posts it when refetching the first comment
 * page after a send fails.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class RequestErrorToast implements Runnable {

	final CommentSubmitCallback2 callback;

	RequestErrorToast(CommentSubmitCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		ToastUtils.show(UIUtils.getContext(), "由于网络异常导致请求数据失败,请重试", true, UIUtils.dpToPx(50));
	}
}
