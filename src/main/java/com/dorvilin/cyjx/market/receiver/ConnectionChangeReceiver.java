package com.dorvilin.cyjx.market.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.request.UpdateChecker;
import com.dorvilin.cyjx.market.service.stats.StatisticsReporter;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.FileUtils;
import com.dorvilin.cyjx.market.util.NetworkUtils;
import com.dorvilin.cyjx.market.util.PlatformUtils;
import com.dorvilin.cyjx.market.view.widget.NetWorkWindow;

import java.util.Collection;

/**
 * Acts on connectivity broadcasts and does nothing when no network is available.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
	
	/**
	 * This field is static, so every receiver instance shares it. A new update check is skipped
	 * while it is true and no update app list has arrived.
	 */
	static boolean updateChecking = false;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (FileUtils.isNetworkAvailable(context)) {
			if (!NetworkUtils.isWifiConnected(context)) {
				/**
				 * 如果当前不是WIFI接入则给用户以通知
				 */
				PlatformUtils.notifyNetworkChange(context);
			}

			/**
			 * 继续中断的下载任务
			 */
			APPDownloadService.resumeTasks(context);

			if (NetworkUtils.isWifiConnected(context)) {

				// channelType becomes 1 in this branch and 0 in the other.
				AppConfig.channelType = 1;

				APPDownloadService.resumeTasks(context);

				//如果当前正有更新检查任务没有执行完毕，则不进行该次更新检测
				if(updateChecking && UserAccount.updateTasks.isEmpty()){
					Log.d("ConnectionChangeReceiver", "检查更新正在进行中");
				}else{
					//当前无更新检测，重新开启
					updateChecking = true; //更新检测开启后首先置控制变量的值
					UpdateCheckCallback callback = new UpdateCheckCallback(this);
					UpdateChecker checker = new UpdateChecker(callback);
					checker.check();
				}

				// Runs on every pass through this branch, whether or not a new update check
				// started.
				StatisticsReporter reporter = new StatisticsReporter(context);
				reporter.report();

			} else {
				// The confirmation shows only if the session hasn't opted out and some task is
				// downloading. The loop stops at the first such task.
				if (!UserAccount.getInstance().skipMobileNetworkPrompt) {

					boolean haveDowningTask = false;

					Collection<DownloadTask> tasks = APPDownloadService
							.getDownloadingTasks();
					for (DownloadTask task : tasks) {
						if (task.isDownloading()) {
							haveDowningTask = true;
							break;
						}
					}

					if (haveDowningTask) {
						/**
						 * 当前网络环境为非wifi并且有下载正在进行，则提示用户
						 */
						NetWorkWindow.getInstance(context)
								.show(new MobileDataConfirmListener(this,
										context),
										"当前设备处于运营商网络下，下载可能会产生额外的流量费用，确定要继续下载吗？", "取消",
										"继续");
					}

				}

				AppConfig.channelType = 0;
			}
		} 
	}
	
}
