/*
 * Finishes an uninstall once the row's slide-out animation ends. It shows the success toast, drops
 * the package's installed task and its entry in UserAccount.updateTasks, then tells the adapter's
 * PackageRemovedListener if one is set. Start and repeat events are ignored.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.view.animation.Animation;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

final class RemoveAnimationListener2 implements Animation.AnimationListener {

	final InstalledAdapter adapter;

	final String packageName;

	RemoveAnimationListener2(InstalledAdapter adapter, String packageName) {
		this.adapter = adapter;
		this.packageName = packageName;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		ToastUtils.show(adapter.context, adapter.context.getResources().getString(R.string.txt_uninstall_success),
				true, AndroidUtil.dpToPx(adapter.context, 10.0F));
		APPDownloadService.removeInstalledTask(adapter.context, packageName);
		UserAccount.updateTasks.remove(packageName);
		// The listener is optional. Without one, the shared state is still cleared but nothing
		// else hears of the removal.
		if (adapter.listener != null) {
			adapter.listener.onPackageRemoved(packageName);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
