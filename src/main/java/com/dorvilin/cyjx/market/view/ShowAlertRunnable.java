/*
 * Shows an UpdateDialog over HomeActivity with the update dialog theme and the argument 1, then
 * clears the activity's isUpdating flag.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;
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
		new UpdateDialog(callback.activity, R.style.Theme_update_dialog, 1).show();
		callback.activity.isUpdating = false;
	}
}
