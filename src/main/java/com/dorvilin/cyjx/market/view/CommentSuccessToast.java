/*
 * Shows the comment-success message on the detail activity, with the same 10 dp offset as the
 * failure toast; CommentSubmitCallback.onSuccess posts it to the UI thread.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class CommentSuccessToast implements Runnable {
	final CommentSubmitCallback parent;

	CommentSuccessToast(CommentSubmitCallback commentsubmitcallback) {
		parent = commentsubmitcallback;
	}

	@Override
	public final void run() {
		ToastUtils.show(parent.activity, "评价成功", true, AndroidUtil.dpToPx(
				parent.activity, 10F));
	}
}
