/*
 * Result callback for saving the security settings: both outcomes post a task through
 * UIUtils.runOnUiThread, and a failure passes its state to the error task.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class SecrecySaveCallback implements ResultCallback {
	final SecrecySettingsFragment fragment;

	SecrecySaveCallback(SecrecySettingsFragment fragment) {
		this.fragment = fragment;
	}

	SecrecySaveCallback(SecrecySettingsFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public final void onFailure(int state) {
		UIUtils.runOnUiThread(new SecrecySaveErrorTask(this, state));
	}

	@Override
	public final void onSuccess(Object result, int code) {
		UIUtils.runOnUiThread(new SecrecySaveSuccessTask(this));
	}
}
