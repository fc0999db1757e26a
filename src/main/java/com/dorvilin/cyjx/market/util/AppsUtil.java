/*
 * Works out where one package stands across the download service's downloading, downloaded and
 * installed tasks and the UserAccount package maps, and encodes it as states 0 to 7, which the two
 * style methods turn into text, colours and backgrounds. DButtonListener handles a click on such a
 * button. It loads the app summary if only an id is known, then pauses, resumes, installs,
 * launches or starts a download. Network and compatibility dialogs are shown through
 * MyDialogActivity, with the dialog object held in AppConfig.dialog. Category helpers map numeric
 * ids to fixed display names.
 */
package com.dorvilin.cyjx.market.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.EventSender;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.api.ServiceApi;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.AppInfo2;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.idialog.DialogImp;
import com.dorvilin.cyjx.market.view.MyDialogActivity;

public class AppsUtil {

	/**
	 * A queued update task counts as updatable with no version check. Otherwise the offered
	 * versionCode must be strictly greater than the installed one, looked up in user packages
	 * first and system packages second, and an unknown package gives false. With version 5
	 * installed, 6 gives true and 5 gives false.
	 */
	public static boolean isUpdatable(String packageName, int versionCode) {
		if(UserAccount.updateTasks.containsKey(packageName)) { 
			return true;
		}
		AppInfo ai = UserAccount.userPackages.get(packageName);
		if(ai == null) {
			// System package
			ai = UserAccount.systemPackages.get(packageName);
		}
		return ai != null && versionCode > ai.versionCode ? true : false;
	}

	public static int updateBadge(TextView badge) {
		// Only the badge's visibility changes here; its text is left to the caller, which gets the
		// count back.
		int count = APPDownloadService.getDownloadingTasks().size() + UserAccount.updateTasks.size();
		if(count > 0) {
			badge.setVisibility(View.VISIBLE);
		} else {
			badge.setVisibility(View.GONE);
		}
		return count;
	}

	public static boolean isInstallingOrInstalled(String packageName) {
		return APPDownloadService.getInstalledTask(packageName) != null || UserAccount.userPackages.get(packageName) != null;
	}

	public interface DownloadImp {
		void onNoProgress();
		void onState(int state);
		void onProgress(long prog, long total, long speed);
	}

	// States: 0 updatable, 1 downloadable, 2 waiting, 3 downloading, 4 paused, 5 installable, 6 installing, 7 installed
	public static void checkDownloadState(String packageName, int versionCode, DownloadImp imp) {	
		// Returns without calling imp when no application context is available yet.
		if(ContextUtil.getContext() == null) return;

		if(imp == null) {
			throw new NullPointerException("imp is null");
		}

		DownloadTask downloadingTask = APPDownloadService.getDownloadingTask(packageName);
		// A failed downloading task is treated like no task, so the package falls through to the
		// downloaded and installed checks.
		if(downloadingTask == null || downloadingTask.isFailed()) {
			DownloadTask downloadedTask = APPDownloadService.getDownloadedTask(packageName);
			// A downloaded task that is already installed is ignored too, and the state then comes
			// from the installed package maps.
			if(downloadedTask == null || downloadedTask.isInstalled() ) {
				// The checks run user packages, then an installed task, then system packages; each
				// match gives 0 when isUpdatable holds and 7 otherwise, and no match gives 1.
				if(UserAccount.userPackages.get(packageName) != null) {
					int state = isUpdatable(packageName, versionCode) ? 0 : 7;
					notifyState(imp, state, null);

				} 
				else {
					DownloadTask installedTask = APPDownloadService.getInstalledTask(packageName);
					if (installedTask != null && installedTask.isInstalled()) {
						int state = isUpdatable(packageName, versionCode) ? 0 : 7;
						notifyState(imp, state, installedTask);
					} else if(UserAccount.systemPackages.get(packageName) != null) {
						int state = isUpdatable(packageName, versionCode) ? 0 : 7;
						notifyState(imp, state, null);
					}
					else{
						notifyState(imp, 1, installedTask);
					}
				}
			} else {
				// A finished download awaiting install reads 5, or 6 once it is in
				// pendingPackages, which AppInstallUtil and startAction fill before installing.
				int state = UserAccount.pendingPackages.contains(packageName) ? 6 : 5;
				notifyState(imp, state, downloadedTask);
			}
		}
		else {
			// The || binds before the ternaries, so this reads downloading 3, else click- or
			// network-paused 4, else waiting 2.
			int state = downloadingTask.isDownloading() ? 3 : downloadingTask.isClickPaused() || downloadingTask.isNetworkPaused() ? 4 : 2;
			notifyState(imp, state, downloadingTask);
		}
	}

	private static void notifyState(DownloadImp imp, int state, DownloadTask task)
	{
		// Downloading and paused tasks always report progress; with nothing downloaded yet they
		// send 0 of 10 so a bar still shows at zero. A null task skips progress entirely.
		if(state == 3 || state == 4)
		{
			if(task != null) {
				long total = task.apkSize;
				long prog = task.getDownloadedSize();
				long speed = task.getSpeed();
				if(prog > 0)
					imp.onProgress(prog, total, speed);
				else
					imp.onProgress(0, 10, speed);
			}
		}
		else if(state == 2)
		{
			// A waiting task reports progress only if bytes were already fetched, and otherwise
			// reports no progress.
			if(task != null) {
				long total = task.apkSize;
				long prog = task.getDownloadedSize();
				long speed = task.getSpeed();
				if(prog > 0)
					imp.onProgress(prog, total, speed);
				else
					imp.onNoProgress();
			}
		}
		else
		{
			imp.onNoProgress();
		}
		// onState always comes after the progress call, whatever the state.
		imp.onState(state);
	}

	/**
	 * Like checkDownloadState, but the installed task is checked before the downloaded one. An
	 * active, non-failed download or a succeeded downloaded task means no download is needed. An
	 * installed package needs one only when updatable, and an unknown package always needs one.
	 */
	public static boolean needsDownload(String packageName, int versionCode) {

		DownloadTask downloadingTask = APPDownloadService.getDownloadingTask(packageName);
		if(downloadingTask == null || downloadingTask.isFailed()) {
			DownloadTask installedTask = APPDownloadService.getInstalledTask(packageName);
			if(installedTask != null && installedTask.isInstalled()) {
				return isUpdatable(packageName, versionCode) ? true : false;
			} else {
				DownloadTask downloadedTask = APPDownloadService.getDownloadedTask(packageName);
				if(downloadedTask != null && downloadedTask.isSucceeded() ) {
					return false;
				} else if(UserAccount.userPackages.containsKey(packageName)) {
					return isUpdatable(packageName, versionCode) ? true : false;
				} else {
					return true;
				}
			}
		}
		else {
			return false;
		}
	}

	public static void setButtonStyle(Button view, int state)
	{
		int bg = R.drawable.click_download_wait;
		String color = "#FFFFFF";
		int textId;
		// State 1 and any unknown value fall to default; states 2 and 3 keep the
		// click_download_wait background, and the colour stays white unless a case sets another.
		switch (state) {
		case 0:
			textId = R.string.download_state_update;
			bg = R.drawable.click_download_orange;
			break;
		case 2:
			textId = R.string.download_state_waiting;
			color = "#3077e3";
			break;
		case 3:
			textId = R.string.download_state_pause;
			color = "#3077e3";
			break;
		case 4:
			textId = R.string.download_state_continue;
			bg = R.drawable.click_download_bule;
			break;
		case 5:
			textId = R.string.download_state_install;
			bg = R.drawable.click_download_green;
			break;
		case 6:
			textId = R.string.download_state_installing;
			bg = R.drawable.click_download_gray_hollow;
			color = "#8A8A8A";
			break;
		case 7:
			textId = R.string.download_state_open;
			color = "#595959";
			bg = R.drawable.click_download_bule_hollow;
			break;
		default:
			textId = R.string.download_state_download;
			bg = R.drawable.click_download_bule;
			break;
		}
		view.setText(textId);
		view.setTextColor(Color.parseColor(color));
		view.setBackgroundResource(bg);
	}

	public static void setTextStyle(TextView view, int state)
	{
		int string;
		String color = "#3077E3";
		// Unlike setButtonStyle only text and colour change, and state 1 or unknown states keep
		// the default #3077E3.
		switch (state) {
		case 0:
			color = "#F88B3B";
			string = R.string.download_state_update;
			break;
		case 2:
			string = R.string.download_state_waiting;
			color = "#3077e3";

			break;
		case 3:
			string = R.string.download_state_pause;
			color = "#3077e3";
			break;
		case 4:
			string = R.string.download_state_continue;
			color = "#3077e3";

			break;
		case 5:
			string = R.string.download_state_install;
			color = "#37AA13";

			break;
		case 6:
			string = R.string.download_state_installing;

			color = "#BFBFBF";
			break;
		case 7:
			string = R.string.download_state_open;
			color = "#595959";

			break;
		default:
			string = R.string.download_state_download;
			break;
		}
		view.setText(string);
		view.setTextColor(Color.parseColor(color));
	}

	public static boolean isIdle(String packageName, Boolean idleOnExist) {
		
		// When idleOnExist is true the installed checks are skipped, so a package already on the
		// device still counts as idle; it is unboxed, so it must not be null.
		return APPDownloadService.getDownloadingTask(packageName) == null                // 没有下载中任务
				&& APPDownloadService.getDownloadedTask(packageName) == null           // 没有下载完成任务
				&& (idleOnExist || (APPDownloadService.getInstalledTask(packageName) == null && !UserAccount.userPackages.containsKey(packageName)))   // 没有安装完成
				;
	}
	
    /**
     * Click handler for a download button. It is built either from a full AppSummary or from an
     * app id whose details are fetched on the first click and then kept in appSummary.
     */
    public static class DButtonListener implements View.OnClickListener{
    	
    	protected AppSummary appSummary;
    	
    	protected CompaCallback callback;
    	
    	protected int sourceId = -1;
        protected Context context;
        public boolean downloadStarted = false;
        /**
         * flagOne true suppresses the compatibility dialog, and flagTwo is passed to isIdle as
         * idleOnExist; both are unboxed and must be non-null.
         */
        protected Boolean flagOne;
        protected Boolean flagTwo;
        protected ImageView iconView;//关闭点击图标
        private String statName;
        public DButtonListener(int appId, Context context, Boolean flagOne, Boolean flagTwo, ImageView icon, CompaCallback callback, String statName) {
        	sourceId = appId;
			this.context = context;
			this.flagOne = flagOne;
			this.flagTwo = flagTwo;
			this.callback = callback;
			this.statName = statName;
			this.iconView = icon;
		}
        
        public DButtonListener(AppSummary as, Context context, Boolean flagOne, Boolean flagTwo, ImageView icon, CompaCallback callback, String statName) {
        	this.appSummary = as;
			this.context = context;
			this.flagOne = flagOne;
			this.flagTwo = flagTwo;
			this.callback = callback;
			this.iconView = icon;
			this.statName = statName;
		}

        public void onClick(final View v) 
        {
        	// Runs the root check off the main thread so AppInstallUtil caches the result. The
        	// check is not awaited, so an install started by this same click may still see the
        	// earlier value.
        	new AsyncTask() {
				@Override
				protected Object doInBackground(Object[] params) {
					AppInstallUtil.isRooted();
					return null;
				}
			}.execute();
        	if(this.appSummary != null) {
        		sourceId = this.appSummary.appId;
        		startAction(false);
        	}
        	else if(sourceId != -1) {
        		// Once this succeeds appSummary is set, so later clicks take the branch above and
        		// skip the request.
        		ServiceApi.requestAppDetailByUid(sourceId, UserAccount.getInstance().uid, new ResultCallback(){

					@Override
					public void onSuccess(Object bean, int source) {
						AppInfo2 appInfo = (AppInfo2)bean;
						if(appInfo != null) {
							appSummary = appInfo;
							startAction(false);
						}
					}

					@Override
					public void onFailure(final int code) {
						ToastUtils.show(context, "创建任务失败", true, AndroidUtil.dpToPx(context, 10.0F));

					}
        			
        		});
        	}
        	else {
        		ToastUtils.show(context, "创建任务失败", true, AndroidUtil.dpToPx(context, 10.0F));
        	}
        }
        
        /**
         * Picks the action from the package's current tasks. An installed task leads to update or
         * launch. Otherwise a succeeded download is installed, an active download is resumed,
         * installed or paused, and with no task an installed package is updated or launched and an
         * unknown one downloaded. Afterwards downloadStarted says whether a download was begun.
         */
        public final void startAction(boolean autoStart) {
        	downloadStarted = false;
        	DownloadTask installedTask = APPDownloadService.getInstalledTask(appSummary.identifier);
        	if(installedTask == null || !installedTask.isInstalled()) {
        		DownloadTask downloadedTask = APPDownloadService.getDownloadedTask(appSummary.identifier);
        		if(downloadedTask != null && downloadedTask.isSucceeded()) {
        			// Skips a second install while one is already pending for this package.
        			if(!UserAccount.pendingPackages.contains(downloadedTask.packageName)) {
        				AppInstallUtil.startInstall(downloadedTask, context);
        			}
        		} else {
        			DownloadTask downloadingTask = APPDownloadService.getDownloadingTask(appSummary.identifier);
        			if(downloadingTask != null) {
        				if(downloadingTask.isClickPaused()) {	// start
        					doDownload(downloadingTask);
        					downloadStarted = true;
        				} else if(downloadingTask.isCompleted()){ // go to install if it had been completed
        					// Marked pending before startInstall so a repeated click does not
        					// start another install; on the non-root path startInstall does not
        					// add it itself.
        					UserAccount.pendingPackages.add(downloadingTask.packageName);
        					AppInstallUtil.startInstall(downloadingTask, context);
        				} else {							// pause
        					APPDownloadService.pauseTask(context, downloadingTask.packageName);
        				}
        			} else {
        				AppInfo ai = UserAccount.userPackages.get(appSummary.identifier);
        				if(ai == null) {					// system package
        					ai = UserAccount.systemPackages.get(appSummary.identifier);
        				}
        				if(ai != null) {
        					if(AppsUtil.isUpdatable(appSummary.identifier, appSummary.versionCode)) {	// updating
        						doDownload(new DownloadTask(appSummary));
        						downloadStarted = true;
        					} else {								// start
        						AndroidUtil.launchAppByPackage(context, ai.packageName);
        					}
        				} else {						// creating
        					doDownload(new DownloadTask(appSummary));
        					downloadStarted = true;
        				}
        			}
        		}
        	} else {
        		if(AppsUtil.isUpdatable(appSummary.identifier, appSummary.versionCode)) {	// updating
        			doDownload(new DownloadTask(appSummary));
        			downloadStarted = true;
        		} else {									// start
        			AndroidUtil.launchAppByPackage(context, installedTask.packageName);
        		}
        	}
        }

		private void doDownload(final DownloadTask task) {
			
			// A task without a package name is logged and dropped before any dialog or download.
			if(task.packageName == null) {
				Log.w("AppsUtil", "doDownload but package name is empty " + task.title);
				return;
			}

			// On mobile data with the wifi-only setting on, the user is asked first; on confirm
			// the same canDownloadNow test as below picks between the compatibility dialog and
			// starting the task.
			if(AndroidUtil.isNetworkConnected(context) && !AndroidUtil.isWifiConnected(context) && SettingInfo.getInstance().onlyWifi) {
				
				// 下载提示
				AppConfig.dialog = new DialogImp()
				{

					@Override
					public String getTitle() {
						return ContextUtil.getContext().getResources().getString(R.string.download_mobile_title);
					}

					@Override
					public String getMessage() {
						return ContextUtil.getContext().getResources().getString(R.string.download_mobile_message);
					}

					@Override
					public void onConfirm() {
						if (canDownloadNow(task))
						{
							showDownloadDialog(task, iconView);
						}
						else
						{
							APPDownloadService.startTask(context, task);
						}
					}

					@Override
					public void onCancel() {}

					@Override
					public void onDismiss() {}
				};
				// The dialog object is stored in AppConfig.dialog before this activity starts, so
				// that assignment must come first.
				context.startActivity(new Intent(context, MyDialogActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			else if (canDownloadNow(task))
			{
				showDownloadDialog(task, iconView);
			}
			else
			{
				if(iconView != null) {
					iconView.setVisibility(View.GONE);
				}
				// The existing task is looked up before startTask, so the download event is
				// recorded for a new task but not for a resumed one.
				DownloadTask oldTask = APPDownloadService.getDownloadingTask(task.packageName);
				boolean oldTaskExists = oldTask != null;
				APPDownloadService.startTask(context, task);
				if(!oldTaskExists)
					EventSender.getInstance().recordDownload(task.appId, statName);
			}
		}
		
		final boolean canDownloadNow(DownloadTask task)
		{
			// The compatibility dialog is shown only when flagOne is false, the task is not
			// paused, the package is idle per isIdle with flagTwo, and the compatibleTips setting
			// is on.
			return !flagOne && !task.isClickPaused() && !task.isNetworkPaused() && isIdle(appSummary.identifier, flagTwo) && SettingInfo.getInstance().compatibleTips;
		}
		
		final void showDownloadDialog(final DownloadTask task, final ImageView icon)
		{
			// 兼容性提示
			Intent intent = new Intent(context, MyDialogActivity.class);
			intent.putExtra("ifShowExtra", true);
			// Dismissing and confirming both start the download and hide the icon, and differ only
			// in passing false or true to callback, which must be non-null; cancel does nothing.
			AppConfig.dialog = new DialogImp() {
				
				@Override
				public String getTitle() {
					return ContextUtil.getContext().getResources().getString(R.string.download_incompatible_title);
				}
				
				@Override
				public String getMessage() {
					return ContextUtil.getContext().getResources().getString(R.string.download_incompatible_message);
				}

				@Override
				public void onDismiss() 
				{
					APPDownloadService.startTask(context, task);
					if(icon != null) {
						icon.setVisibility(View.GONE);
					}
					callback.onResult(false);
				}

				@Override
				public void onConfirm()
				{
					APPDownloadService.startTask(context, task);
					if(icon != null) {
						icon.setVisibility(View.GONE);
					}
					callback.onResult(true);
				}

				@Override
				public void onCancel() {}
			};
			context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		
	}
    
    public static interface CompaCallback{
    	public void onResult(Boolean clicked);
    }
    
    /**
     * Indexed by type minus one in getCategoryLabel.
     */
    static String[] tabNames = {"排行", "最新", "流行" };
    static SparseArray<String> iconTexts = new SparseArray<>();
    public static String getCategoryName(int categoryId) {
    	// Filled once, on first use; the second size check inside the lock stops two threads from
    	// filling it twice.
    	if(iconTexts.size() == 0) {
    		synchronized(AppsUtil.class) {
    			if(iconTexts.size() == 0) {
    				iconTexts.put(0, "意见反馈");
    				iconTexts.put(10, "首页推荐");
    				iconTexts.put(20, "游戏");
    				iconTexts.put(30, "专题");
    				iconTexts.put(70, "装机必备");
    				iconTexts.put(80, "铃声");
    				iconTexts.put(90, "壁纸");
    				iconTexts.put(100, "软件");
    			}
    		}
    	}
    	String cname = iconTexts.get(categoryId);
    	// Ids without an entry get the fixed fallback name.
    	return cname != null ? cname : "未知模块";
    }
    
    public static String getCategoryLabel(int categoryId, int type) {
    	// Types 0 and below are treated as 1, and type must be at most 3 to stay inside tabNames;
    	// for example id 20 with type 2 gives 游戏-最新.
    	if(type <= 0) type = 1;
    	return getCategoryName(categoryId) + "-" + tabNames[type - 1];
    }

	/**
	 * True only for an installed user or system package with a newer versionCode; unlike
	 * isUpdatable alone, a queued update task for a package in neither map gives false.
	 */
	public static Boolean isCompatible(String packageName, int versionCode) {
    	Boolean rtn = false;
    	
		AppInfo ai = UserAccount.userPackages.get(packageName);
		if(ai == null) {
			ai = UserAccount.systemPackages.get(packageName);
		}
		
		if(ai != null && isUpdatable(packageName, versionCode)) {
			rtn = true;
		}
		
		return rtn;
	}
}
