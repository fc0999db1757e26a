/*
 * Handles install callbacks for one package: each callback removes the package from
 * UserAccount.pendingPackages, and success or failure then switches the owning notifier to its
 * installed or install-failed notification.
 */
package com.dorvilin.cyjx.market.service.download;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AppInstallUtil.CommandListenter;

final class InstallListener implements CommandListenter {
	final String packageName;
	final DownloadNotifier owner;

	InstallListener(DownloadNotifier downloadNotifier, String packageName) {
		this.owner = downloadNotifier;
		this.packageName = packageName;
	}

	@Override
	public final void onFailure() {
		removeCachedTask();
		this.owner.showInstallFailed();
	}

	private void removeCachedTask() {
		UserAccount.pendingPackages.remove(this.packageName);
	}

	@Override
	public final void onStart() {
		removeCachedTask();

	}

	@Override
	public final void onSuccess() {
		removeCachedTask();
		this.owner.showInstalled();
	}
}
