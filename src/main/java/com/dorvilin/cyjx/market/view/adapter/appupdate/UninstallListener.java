/*
 * Reacts to uninstall command callbacks for one UninstallDialog. Every callback first dismisses
 * the shared progress dialog if it is showing. Only onSuccess goes further: it slides the row view
 * out and hands the rest of the removal to RemoveAnimationListener2 when the slide ends.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.dorvilin.cyjx.market.util.AppInstallUtil;

final class UninstallListener implements AppInstallUtil.CommandListenter {

	final UninstallDialog dialog;

	UninstallListener(UninstallDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess() {
		if (dialog.adapter.progressDialog != null && dialog.adapter.progressDialog.isShowing()) {
			dialog.adapter.progressDialog.dismiss();
		}
		// X moves from 0 to -1 times the view's own width while Y stays at 0, so the row slides
		// exactly one width to the left.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(300);// 动画持续时间300毫秒
		dialog.view.startAnimation(animation);
		animation.setAnimationListener(new RemoveAnimationListener2(dialog.adapter, dialog.app.packageName));
	}

	@Override
	public void onStart() {
		if (dialog.adapter.progressDialog != null && dialog.adapter.progressDialog.isShowing()) {
			dialog.adapter.progressDialog.dismiss();
		}

	}

	@Override
	public void onFailure() {
		if (dialog.adapter.progressDialog != null && dialog.adapter.progressDialog.isShowing()) {
			dialog.adapter.progressDialog.dismiss();
		}

	}

}
