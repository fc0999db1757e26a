/*
 * Runs when the first comment page parses to zero reviews: it shows a toast prompting the user to
 * comment first, clears the list's status text and stops its loading indicator.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class EmptyCommentToast implements Runnable {

	final CommentListCallback2 callback;

	EmptyCommentToast(CommentListCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		ToastUtils.show(UIUtils.getContext(), "赶紧抢沙发吧!", true, AndroidUtil.dpToPx(UIUtils.getContext(), 10.0F));
		callback.activity.listView.setStatusText("");
		callback.activity.listView.stopLoading();
	}
}
