/*
 * Receives callbacks for one download task started by APPDownloadService.onHandleIntent, updates
 * its notification through DownloadNotifier and keeps the service's stored lists current. Progress
 * saves the downloading list whenever the byte count moves. Completion moves the task to the
 * downloaded list and shows the downloaded notice; a stop either discards the task or saves it for
 * a later resume. Completion and stop both clear APPDownloadService.currentTask.
 */
package com.dorvilin.cyjx.market.service.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.cyjx.market.exception.ReporterException;
import com.dorvilin.cyjx.market.report.ReportParams;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;

import java.io.File;

final class DownloadListenerImpl implements DownloadCallback {

	private DownloadNotifier controller;
	private Context context;
	final APPDownloadService service;
	private DownloadTask info;
	/**
	 * Byte count at the last save; it starts at 0, so the first nonzero progress triggers a save.
	 */
	private long lastProgress;

	public DownloadListenerImpl(APPDownloadService service, DownloadTask info) {
		this.service = service;
		this.lastProgress = 0;
		this.info = info;
		this.context = service.getApplicationContext();
		this.controller = new DownloadNotifier(info,context);
	}

	@Override
	public final void onStart() {
		controller.showBegin();
	}

	@Override
	public final void onProgress() {
		// Percent from bytes: 5,000,000 of 10,000,000 gives 50. If apkSize is 0 and bytes have
		// arrived, the ratio is infinite and casts to Integer.MAX_VALUE, so no update is shown.
		int progress = (int)(((float)info.getDownloadedSize()/(float)info.apkSize)*100);
		if(progress<=100){
			controller.updateProgress();
		}
		if (lastProgress != info.getDownloadedSize()) {
			lastProgress = info.getDownloadedSize();
			APPDownloadService.saveDownloadingTasks(context);
		}
	}

	@Override
	public final void onComplete() {
		APPDownloadService.currentTask = null;
		// The package name may change below, so the original key is kept to clear its downloading
		// entry.
		String tempPkgName = info.packageName;

		// Only tasks with the third-party remark have their metadata read from the downloaded APK
		// and the file renamed to <packageName>.apk in the app data directory. If the rename
		// fails, savePath stays as it was.
		if ("当前应用来自于第三方".equals(info.remark)) {
			String apkLocalPath = info.savePath;

			APPDownloadService.fillInfoFromApk(context, apkLocalPath, info);
			//未取得版本信息时从安装包读取
			if(TextUtils.isEmpty(info.version)){
				PackageManager packageManager = service.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkLocalPath,
						PackageManager.GET_ACTIVITIES);
				if (packageInfo != null) {
					info.packageName = packageInfo.packageName;
					info.title = info.packageName;
					info.versionCode = packageInfo.versionCode;
					info.version = packageInfo.versionName;
				}
			}

			File fileOld = new File(info.savePath);
			File fileNew = new File(AndroidUtil.getAppDataDir(), info.packageName + ".apk");
			if (fileOld.renameTo(fileNew)) {
				info.savePath = fileNew.getAbsolutePath();
			}
		}

		String path = info.savePath;
		/** 加入已下载列表并移出下载列表 */
		APPDownloadService.addDownloadedTask(context, info);
		APPDownloadService.removeTask(context, info);
		// removeTask used the current name, so when the package name changed the old key is
		// removed here too.
		if (!TextUtils.equals(tempPkgName, info.packageName)) {
			APPDownloadService.removeDownloadingTask(context,tempPkgName);
		}
		if (!TextUtils.isEmpty(path)) {
			try {
				controller.showDownloaded();
				
				ReportParams params = new ReportParams();
				params.appId = info.appId;
				params.reportType = 1;
				if (UserAccount.getInstance().uid != 0) {
					params.uid = UserAccount.getInstance().uid;
				}
				params.appVersion = info.version;
				if(info.getShareId()!=0){
					params.shareId = info.getShareId();
				}
				try {
					params.validate();
				} catch (ReporterException e) {
					e.printStackTrace();
					Log.w(APPDownloadService.TAG, e.getMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onStop() {

		APPDownloadService.currentTask = null;
		controller.showFail();

		// A task that is not actionable leaves the downloading list, and a canceled or failed one
		// also loses its partial file. Otherwise, as after a pause, the list is saved with the
		// task's current state.
		if (!info.isActionable()) {
			APPDownloadService.removeTask(service.getApplicationContext(), info);
			if (info.isCanceled() || info.isFailed()) {
				if (info.savePath != null && !info.savePath.isEmpty()) {
					try {
						File file = new File(info.savePath);
						if (file.exists()) {
							file.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			APPDownloadService.saveDownloadingTasks(service.getApplicationContext());
		}
	}
}
