/*
 * Runs the update check on its own thread. If no installed packages are known yet, it first scans
 * packages and loads installed download tasks. It then refreshes the update list when none is
 * cached, or otherwise shows the notification; exceptions are printed and end the thread.
 */
package com.dorvilin.cyjx.market.service.notify;

import com.dorvilin.cyjx.market.service.api.UpdateHelper;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.model.UserAccount;

final class UpdateCheckThread extends Thread{
	final UpdateNotifier notifier;
    UpdateCheckThread(UpdateNotifier instance){
    	this.notifier = instance;
    }

	@Override
	public final void run() {
		try {
			if (UserAccount.userPackages.isEmpty()) {
				UserAccount.scanInstalledPackages(notifier.context);
				APPDownloadService.loadInstalledTasks(notifier.context);
			}
			if(UserAccount.updateTasks.isEmpty()){
				UpdateHelper.refreshUpdateList(null,false);
			}else{
				notifier.showUpdateNotification();
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
	}
}
