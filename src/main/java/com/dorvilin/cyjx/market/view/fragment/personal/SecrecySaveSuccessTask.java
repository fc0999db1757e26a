/*
 * After a successful save, toasts a confirmation, closes the wait dialog if it is showing and ends
 * the screen.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.util.ToastUtils;

final class SecrecySaveSuccessTask implements Runnable {
	final SecrecySaveCallback callback;

	SecrecySaveSuccessTask(SecrecySaveCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		ToastUtils.show(this.callback.fragment.securityActivity, "提交成功", true, 180);
		if ((this.callback.fragment.waitDialog != null) && (this.callback.fragment.waitDialog.isShowing())) {
			this.callback.fragment.waitDialog.dismiss();
		}

		// closeActivity comes last, after the toast and the dialog dismissal.
		this.callback.fragment.closeActivity();
	}
}
