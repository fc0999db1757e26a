/*
 * Runs after a load-more request fails: the list shows a failure status and stops loading, then a
 * network-failure toast appears. Page is left unchanged, so the next load-more asks for the same
 * page.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class LoadFailedRunnable2 implements Runnable {
	final CommentListCallback2 callback;

	LoadFailedRunnable2(CommentListCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.listView.setStatusText("数据加载失败");
		callback.activity.listView.stopLoading();
		ToastUtils.show(UIUtils.getContext(), "由于网络原因，数据加载失败..", true, AndroidUtil.dpToPx(UIUtils.getContext(), 10.0F));

	}
}
