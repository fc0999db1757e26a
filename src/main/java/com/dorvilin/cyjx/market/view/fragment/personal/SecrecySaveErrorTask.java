/*
 * Reports a failed security-settings save: it closes the wait dialog if it is showing, then toasts
 * a message chosen by the failure state.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.util.ToastUtils;

final class SecrecySaveErrorTask implements Runnable {
	final SecrecySaveCallback callback;
	final int state;

	SecrecySaveErrorTask(SecrecySaveCallback callback, int state) {
		this.callback = callback;
		this.state = state;
	}

	@Override
	public final void run() {
		if ((this.callback.fragment.waitDialog != null) && (this.callback.fragment.waitDialog.isShowing())) {
			this.callback.fragment.waitDialog.dismiss();
		}

		// States 6, 40, 101 and 107 have fixed texts; any other state, such as 500, falls to the
		// default toast, which appends the raw state number.
		switch (this.state) {
			case 6: {
				ToastUtils.show(this.callback.fragment.securityActivity, "参数错误", true, 180);
				break;
			}

			case 40: {
				ToastUtils.show(this.callback.fragment.securityActivity, "密保问题错误", true, 180);
				break;
			}

			case 101: {
				ToastUtils.show(this.callback.fragment.securityActivity, "网络异常", true, 180);
				break;
			}

			case 107: {
				ToastUtils.show(this.callback.fragment.securityActivity, "连接超时", true, 180);
				break;
			}

			default: {
				ToastUtils.show(this.callback.fragment.securityActivity, "未知错误 state = " + this.state, true, 180);
				break;
			}
		}
	}
}
