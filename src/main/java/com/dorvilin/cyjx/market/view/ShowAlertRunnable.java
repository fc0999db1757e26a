package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.view.widget.UpdateDialog;

/**
 * 显示更新对话框
 */
final class ShowAlertRunnable implements Runnable {
	final UpdateCheckCallback callback;

	ShowAlertRunnable(UpdateCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		new UpdateDialog(callback.activity, 2131427701, 1).show();
		callback.activity.isUpdating = false;
	}
}
