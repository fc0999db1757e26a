package com.dorvilin.cyjx.market.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.AppInstallUtil;

/**
 * Taps on the download notifications: "<package>.ads.INSTALL" installs the downloaded APK of the
 * AD_INFO task, "<package>.ads.OPEN" starts the app that task installed.
 */
public class DownloadReceveir extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DownloadTask task = (DownloadTask) intent.getSerializableExtra("AD_INFO");
		if (task == null) {
			return;
		}
		String action = intent.getAction();
		if (AndroidUtil.prefixWithPackageName(context, "ads.INSTALL").equals(action)) {
			AppInstallUtil.startInstall(task, context);
		} else if (AndroidUtil.prefixWithPackageName(context, "ads.OPEN").equals(action)) {
			AndroidUtil.launchAppByPackage(context, task.packageName);
		}
	}
}
