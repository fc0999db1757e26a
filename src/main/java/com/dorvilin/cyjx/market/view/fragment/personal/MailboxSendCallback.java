/*
 * Hands the outcome of a mailbox send request back to the UI thread through UIUtils.runOnUiThread:
 * a failure posts an error toast with its code, and a success posts a task.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class MailboxSendCallback implements ResultCallback {
    final BindingMailboxFragment fragment;

    MailboxSendCallback(BindingMailboxFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onFailure(int code) {
	// Failures are posted through UIUtils.runOnUiThread as an ErrorToastRunnable.
	UIUtils.runOnUiThread(new ErrorToastRunnable(this, code));
    }

    @Override
    public final void onSuccess(Object result, int code) {
	// The result and code are not used here; the task receives only this callback.
	UIUtils.runOnUiThread(new MailboxSendSuccessTask(this));
    }
}
