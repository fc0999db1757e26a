/*
 * Builds and updates the system notification for one download task, from start through progress,
 * waiting, completion, install result and failure. One NotificationCompat.Builder is kept per
 * task; each show method changes it and reposts it under the task's notify id, so settings from
 * earlier calls carry over unless a later call resets them. The state field gates progress: once
 * showDownloaded, showInstalled or a failure method has run, updateProgress does nothing.
 * showDownloaded hands the task to AppInstallUtil with an InstallListener, which calls back into
 * showInstalled or showInstallFailed. The begin and downloaded steps also send broadcasts carrying
 * the package name.
 */
package com.dorvilin.cyjx.market.service.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.dorvilin.cyjx.market.receiver.DownloadReceveir;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.AppInstallUtil;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.DownLoadCenterActivity;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public final class DownloadNotifier {

	/**
	 * Static, so every notifier requests the task icon at the same 114x114 size for the large
	 * icon.
	 */
	private static ImageSize imageSize = new ImageSize(114, 114);

	private NotificationCompat.Builder notificationBuilder;
	private DownloadTask downloadInfo;
	private PendingIntent contentIntent;
	/**
	 * Starts at BEGIN; only BEGIN and PROCESS pass the check in updateProgress, and no shown
	 * method sets PROCESS.
	 */
	private DownloadState2 state = DownloadState2.BEGIN;
	private Context context;

	/**
	 * Static and shared by every instance and by cancelNotification; whichever of the two first
	 * runs fills it from its context.
	 */
	private static NotificationManager notificationManager;
	
	public DownloadNotifier(DownloadTask downloadTask, Context context) {
		this.downloadInfo = downloadTask;
		// Keeps the application context rather than the one passed in, so a notifier that outlives
		// an Activity does not hold on to it.
		this.context = context.getApplicationContext();
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Bitmap bitmap = UMImageLoader.getInstance().loadImageSync(
				this.downloadInfo.iconUrl, imageSize, null);
		// Content info reads "0/0" until the first updateProgress call replaces it.
		this.notificationBuilder = new NotificationCompat.Builder(
				this.context)
				.setContentInfo("0/0")
				.setContentTitle(this.downloadInfo.title)
				.setLargeIcon(bitmap)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setOngoing(true);

		if (contentIntent == null) {
			new Intent();
			Context appContext = this.context.getApplicationContext();
			Intent intent = new Intent(appContext, DownLoadCenterActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("position", 0);
			// Using the notify id as request code keeps each task's PendingIntent separate, and
			// FLAG_UPDATE_CURRENT replaces the extras of an existing matching one.
			this.contentIntent = PendingIntent.getActivity(appContext,
					this.downloadInfo.getNotifyId(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
		this.notificationBuilder.setContentIntent(contentIntent).setContentText(
				"开始下载").setTicker(
				"开始下载" + this.downloadInfo.title);
	}
	
	/**
	 * Sends the begin broadcast first, then cancels any notification already under this id before
	 * posting a fresh one with a 0 of 100 progress bar.
	 */
	public final void showBegin() {
		Intent intent = new Intent();
		intent.putExtra("packageName", this.downloadInfo.packageName);
		intent.setAction("com.dorvilin.cyjx.market.download_begin");
		this.context.sendBroadcast(intent);
		notificationManager.cancel(this.downloadInfo.getNotifyId());
		notificationBuilder.setProgress(100, 0,
				false);
		notificationManager.notify(this.downloadInfo.getNotifyId(),
				this.notificationBuilder.build());
	}

	public final void updateProgress() {
		// Only BEGIN (1) and PROCESS (2) qualify; FAIL (4), DOWNLOADED (5) and INSTALLED (6) stop
		// further progress posts.
		if (this.state.code <= DownloadState2.PROCESS.code) {
			long total = this.downloadInfo.apkSize;
			long progress = this.downloadInfo.getDownloadedSize();
			this.notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
			this.notificationBuilder.setContentText("正在下载");
			// Bar max and value are raw byte counts, so no percentage is computed here.
			this.notificationBuilder
					.setProgress((int) total,
							(int) progress,
							false);
			// Shown in whole KB: with apkSize 5242880 and 1048576 downloaded, this reads
			// "1024/5120".
			this.notificationBuilder.setContentInfo(((int) (progress / 1024))
					+ "/" + ((int) (total / 1024)));
			notificationManager.notify(this.downloadInfo.getNotifyId(),
					this.notificationBuilder.build());
		}
	}

	/**
	 * Resets the tap target to the download center, clears the ticker and drops the ongoing flag,
	 * so the user can swipe this notification away while it waits.
	 */
	public final void showWaiting() {
		Intent intent = new Intent(this.context,
				DownLoadCenterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("position", 0);
		PendingIntent pendingIntent = PendingIntent.getActivity(this.context,
				this.downloadInfo.getNotifyId(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		this.notificationBuilder
				.setContentIntent(pendingIntent)
				.setContentText("下载等待中...")
				.setDefaults(Notification.DEFAULT_LIGHTS)
				.setOngoing(false)
				.setTicker(null)
				.setSmallIcon(android.R.drawable.stat_sys_download_done);
		notificationManager.notify(this.downloadInfo.getNotifyId(),
				this.notificationBuilder.build());
	}

	/**
	 * Marks the state first, so a late updateProgress call cannot overwrite the finished
	 * notification.
	 */
	public final void showDownloaded() {
		state = DownloadState2.DOWNLOADED;
		int id = this.downloadInfo.getNotifyId();
		Intent intent = new Intent();
		intent.putExtra("packageName", this.downloadInfo.packageName);
		intent.setAction("com.dorvilin.cyjx.market.downloaded");
		this.context.sendBroadcast(intent);
		// The bar is filled to size of size; content info repeats the KB value, e.g. 2048000 bytes
		// gives "2000/2000".
		int size = (int) this.downloadInfo.apkSize;
		this.notificationBuilder.setOngoing(false)
				.setProgress(size, size, false)
				.setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentInfo(size / 1024 + "/" + size / 1024);

		// third app installed directly,we display the icon in the notification
		if ("当前应用来自于第三方".equals(downloadInfo.remark)) {

			byte[] appicon = downloadInfo.payload;
			Bitmap bitmap = AndroidUtil.bytesToBitmap(appicon);
			if (bitmap != null) {
				this.notificationBuilder.setLargeIcon(bitmap);
			}
			this.notificationBuilder.setContentTitle(downloadInfo.title);
		}

		// In this branch the notification has no tap action, and assigning FLAG_NO_CLEAR replaces
		// all of the built notification's flags, so clearing notifications does not remove it.
		if (AppInstallUtil.rooted) {// 是root用户则静默安装
			this.notificationBuilder.setContentText("正在安装...")
					.setTicker("开始安装" + downloadInfo.title)
					.setDefaults(Notification.DEFAULT_LIGHTS)
					.setContentIntent(null);
			Notification notification = notificationBuilder.build();
			notification.flags = Notification.FLAG_NO_CLEAR;
			notificationManager.notify(id, notification);
		} else {
			this.notificationBuilder.setContentText("下载完成，点击安装").setTicker(
					downloadInfo.title + "下载完成");
			// 点击启动安装
			Intent installIntent = new Intent(this.context,
					DownloadReceveir.class);
			installIntent.setAction(AndroidUtil.prefixWithPackageName(
					this.context, "ads.INSTALL"));
			// The whole task goes to the receiver under "AD_INFO", together with an action
			// prefixed by the package name.
			installIntent.putExtra("AD_INFO", this.downloadInfo);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					this.context, this.downloadInfo.getNotifyId(),
					installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			this.notificationBuilder.setContentIntent(pendingIntent);
			notificationManager.notify(id, notificationBuilder.build());
		}

		// Installation starts only after the notification is posted, in both branches; the
		// listener later reports back to this notifier.
		AppInstallUtil.startInstall(downloadInfo, this.context,
				new InstallListener(this, this.downloadInfo.packageName));
	}

	/**
	 * 安装完成，点击直接打开应用
	 */
	public final void showInstalled() {
		try {
			// Cancels and reposts under the same id, with the bar removed, content info blanked
			// and auto-cancel on, so one tap opens the app and dismisses the notification.
			state = DownloadState2.INSTALLED;
			int id = this.downloadInfo.getNotifyId();
			notificationManager.cancel(id);
			Intent intent = new Intent(this.context,
					DownloadReceveir.class);
			intent.setAction(AndroidUtil.prefixWithPackageName(this.context,
					"ads.OPEN"));
			intent.putExtra("AD_INFO", downloadInfo);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, id, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			this.notificationBuilder.setContentIntent(pendingIntent)
					.setContentText("安装完成，点击打开").setDefaults(Notification.DEFAULT_LIGHTS)
					.setProgress(0, 0, false).setOngoing(false)
					.setTicker(downloadInfo.title + "安装完成")
					.setSmallIcon(android.R.drawable.stat_sys_download_done)
					.setContentInfo("").setAutoCancel(true);

			notificationManager.notify(id, notificationBuilder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Static so a task's notification can be removed without a notifier; it fills the shared
	 * manager if no instance has done so yet.
	 */
	public static void cancelNotification(Context context,DownloadTask downloadTask) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		notificationManager.cancel(downloadTask.getNotifyId());
	}
	
	/**
	 * Sets FAIL so progress updates stop, and clears the tap action, so tapping does nothing.
	 */
	public final void showInstallFailed() {
		state = DownloadState2.FAIL;
		this.notificationBuilder.setContentIntent(null)
		.setContentText("安装失败")
		.setDefaults(Notification.DEFAULT_LIGHTS)
		.setProgress(0, 0, false)
		.setOngoing(false)
		.setTicker(downloadInfo.title + "安装失败");
		notificationManager.notify(this.downloadInfo.getNotifyId(),
				this.notificationBuilder.build());
	}


	/**
	 * Picks the text in order: restartPending wins; otherwise an actionable task is split into
	 * click-paused, network-paused or generic failure; a canceled, non-actionable task gets the
	 * canceled text; anything else keeps the default.
	 */
	public final void showFail() {
		state = DownloadState2.FAIL;
		String notificationText = "下载失败！";
		if(downloadInfo.restartPending) {
			notificationText = "目前处于非wifi网络环境,可关闭[只在wifi环境下下载]设置项后继续下载";
		} else {
			if(downloadInfo.isActionable()) {
				if(downloadInfo.isClickPaused()) {
					notificationText = "已暂停，点击可继续下载!";
				}else if(downloadInfo.isNetworkPaused()) {
					notificationText = "网络异常，请检查网络后重试";
				}else{
					notificationText = "下载失败，请稍后重试!";
				}
			} else if(downloadInfo.isCanceled()) {
				notificationText = "下载已取消！";
			}
		}
		
		PendingIntent pendingIntent = null;
		// Actionable tasks get a tap that starts APPDownloadService with the task and package
		// name; others open the download center.
		if(downloadInfo.isActionable()) {
			Intent intent = new Intent(context, APPDownloadService.class);
			intent.putExtra("downloadinfo", downloadInfo);
			intent.putExtra("packagename", downloadInfo.packageName);
			pendingIntent = PendingIntent.getService(context,downloadInfo.getNotifyId(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			Intent intent = new Intent(context,
										DownLoadCenterActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("position", 0);
			pendingIntent = PendingIntent.getActivity(context,downloadInfo.getNotifyId(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
		
		
		notificationBuilder.setContentIntent(pendingIntent)
				.setContentText(notificationText)
				.setDefaults(Notification.DEFAULT_LIGHTS)
				.setOngoing(false).setTicker(downloadInfo.title + "下载已停止")
				.setSmallIcon(android.R.drawable.stat_sys_download_done);
		// A pause the user asked for posts without a ticker.
		if(downloadInfo.isClickPaused()) {
			notificationBuilder.setTicker(null);
		}
		// A canceled task has its notification removed instead of updated.
		if(downloadInfo.isCanceled()) {
			notificationManager.cancel(this.downloadInfo.getNotifyId());
		} else {
			notificationManager.notify(this.downloadInfo.getNotifyId(),
					this.notificationBuilder.build());
		}

	}
}
