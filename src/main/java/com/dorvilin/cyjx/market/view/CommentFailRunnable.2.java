package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class CommentFailRunnable implements Runnable {

	final AllCommentCallback callback;

	CommentFailRunnable(AllCommentCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// The list's loading state is stopped, then the failed comment is reported.
		callback.activity.listView.setLoading(false);
		ToastUtils.show(UIUtils.getContext(), "网络异常, 评论失败", true, UIUtils.dpToPx(50));
	}
}
