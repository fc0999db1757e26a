/*
 * Shows the comment-failure message on the detail activity; CommentSubmitCallback.onError posts it
 * to the UI thread.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class CommentFailureToast implements Runnable {
	final CommentSubmitCallback parent;

	CommentFailureToast(CommentSubmitCallback commentsubmitcallback) {
		parent = commentsubmitcallback;
	}

	@Override
	public void run() {
		// The last argument is 10 dp converted to pixels for this screen's density.
		ToastUtils.show(parent.activity, "网络异常，评价失败", true, AndroidUtil.dpToPx(
				parent.activity, 10F));
	}
}
