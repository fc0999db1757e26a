/*
 * Holds process-wide statics (application context, main thread id and handler) and performs the
 * app's one-time startup in initialize. Startup reads manifest meta-data into AppConfig and
 * records version info. It then registers receivers, initializes the image loader and picks the
 * channel type from Wi-Fi state. With a network, it fetches server and channel info on background
 * threads when nothing is cached. It then starts services and loads download tasks. In the process
 * named after the package only, it registers the device and refreshes installed packages, cached
 * apps and updates on a worker thread. Failed events are retried last.
 */
package com.dorvilin.cyjx.market.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvilin.cyjx.market.receiver.HYReceiver;
import com.dorvilin.cyjx.market.report.EventSender;
import com.dorvilin.cyjx.market.report.ReportService;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.CommandServiceLauncher;
import com.dorvilin.cyjx.market.service.api.AppSyncCallback;
import com.dorvilin.cyjx.market.service.api.RegisterHelper;
import com.dorvilin.cyjx.market.service.api.UpdateHelper;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.data.UserSetting;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.umeng.a.b;

public class HYApplication {

	/**
	 * Set by the constructor; getContext returns null before that.
	 */
	static Context appContext;
	private static Thread mainThread;
	private static long mainThreadId;
	private static Looper mainLooper;
	private static Handler mainHandler;
	
	public static int versionCode;
	public static int flags;
	public static int state = -1;
	public static int counter = 0;
	public static int screenWidthDp;
	public static int screenHeightDp;


	public static Context getContext() {
		return appContext;
	}
	
	/**
	 * This is the kernel thread id from Process.myTid, not Thread.getId.
	 */
	public static long getMainThreadId() {
		return mainThreadId;
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}
	
	/**
	 * Only the application context is kept, so no Activity is retained by these statics.
	 */
	public HYApplication(Context context){
		appContext = context.getApplicationContext();
	}
	
	/**
	 * This must run on a thread with a Looper, normally the main thread, because it records the
	 * current thread as main and new Handler() binds to the current Looper.
	 */
	public void initialize() {
		AndroidUtil.getProcessNameByPid(HYApplication.appContext, android.os.Process.myPid());
		appContext.getApplicationInfo();

		// Init context util
		ContextUtil.setContext(appContext);
		
		// Init thread and looper
		mainThread = Thread.currentThread();
		mainThreadId = android.os.Process.myTid();
		mainLooper = appContext.getMainLooper();
		mainHandler = new Handler();

		ApplicationInfo appinfo = null;
		try {
			appinfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package lookup failed, every AppConfig value below keeps its default.
		if (null != appinfo) {
			if (appinfo.metaData.containsKey("OWN_CHANNEL")) {
				AppConfig.DEFAULT_CHANNEL = appinfo.metaData.getString("OWN_CHANNEL");
				
			}
			if (appinfo.metaData.containsKey("BUILT_IN")) {
				AppConfig.debugEnabled = appinfo.metaData.getBoolean("BUILT_IN");
			}
			if (appinfo.metaData.containsKey("SHOW_GUIDE")) {
				AppConfig.notifyEnabled = appinfo.metaData.getBoolean("SHOW_GUIDE");
			}
			if (appinfo.metaData.containsKey("SHOW_ABOUT")) {
				AppConfig.forceUpdateEnabled = appinfo.metaData.getBoolean("SHOW_ABOUT");
			}
			if (appinfo.metaData.containsKey("NOTIC_EXPIEX")) {
				// This scales the existing expiry rather than replacing it: a value of 3 triples
				// it and 0 makes it zero.
				AppConfig.CACHE_EXPIRE_MILLIS *= appinfo.metaData.getInt("NOTIC_EXPIEX");
			}

				// This runs after BUILT_IN is read, so built-in preferences are set up only when
				// that meta-data is true.
				if (AppConfig.debugEnabled) {
					SetPreferences.initBuiltIn(appContext);
				}
			
			// Logging stays off when PRINT_LOG is absent.
			LogUtil.setEnabled(appinfo.metaData.getBoolean("PRINT_LOG", false));
			
			if (appinfo.metaData.containsKey("REPORT_DOWNLOAD")) {
				AppConfig.autoUpdateEnabled = appinfo.metaData.getBoolean("REPORT_DOWNLOAD");
			}
			// The port is read only when the host key exists, and falls back to the current port.
			if (appinfo.metaData.containsKey("MARKET_DISCOVERY_HOST")) {
				AppConfig.discoveryHost = appinfo.metaData.getString("MARKET_DISCOVERY_HOST");
				AppConfig.discoveryPort = appinfo.metaData.getInt("MARKET_DISCOVERY_PORT", AppConfig.discoveryPort);
			}
			// MARKET_CHECK_HOST gates all three check values; each one falls back to its current
			// AppConfig value when its own key is missing.
			if (appinfo.metaData.containsKey("MARKET_CHECK_HOST")) {
				AppConfig.checkDns = appinfo.metaData.getString("MARKET_CHECK_DNS", AppConfig.checkDns);
				AppConfig.checkHost = appinfo.metaData.getString("MARKET_CHECK_HOST", AppConfig.checkHost);
				AppConfig.checkAddress = appinfo.metaData.getString("MARKET_CHECK_ADDRESS", AppConfig.checkAddress);
			}
			if (appinfo.metaData.containsKey("MARKET_HTTP_BASE")) {
				AppConfig.httpBase = appinfo.metaData.getString("MARKET_HTTP_BASE");
			}
		}
		
		try {
			PackageInfo pinfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
			AppConfig.VERSION_NAME = pinfo.versionName;
			AppConfig.VERSION_CODE = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		HYReceiver.init(appContext);
		HYReceiver.register(appContext, null);
		
		b.c(appContext);
		b.a(false);
		
		UMImageLoader.initialize(appContext);

		// channelType is 1 on Wi-Fi and 0 otherwise, fixed at startup.
		if (AndroidUtil.isWifiConnected(appContext)) {
			AppConfig.channelType = 1;
		} else {
			AppConfig.channelType = 0;
		}
		
		if (AndroidUtil.isNetworkConnected(appContext)) {
			
			// The fetch runs on a thread to keep network work off the caller's thread. When
			// channel data is already cached, it is copied into AppConfig instead.
			if (TextUtils.isEmpty(SetPreferences.getChannelExtra())) {
				new Thread() {
					public void run() {
						UDPUtil.fetchServerInfo(false);
					};
				}.start();
			} else {
				AppConfig.channelExtra = SetPreferences.getChannelExtra();
				AppConfig.channelRes = SetPreferences.getChannelRes();
			}
			
			// This second fetch, with true, runs only when no server info is cached; it may
			// overlap with the thread above.
			if (TextUtils.isEmpty(SetPreferences.getServerInfo())) {
				new Thread() {
					public void run() {
						UDPUtil.fetchServerInfo(true);
					};
				}.start();
			}
			
		}

		SharedPreferences sp = appContext.getSharedPreferences("meiline_preference", Context.MODE_PRIVATE);
		// Only the key's presence is checked, so while it exists every start rewrites it and
		// forces onlyWifi to false; commit writes synchronously.
		if (sp.contains("reset_onlywifi"))
		{
			
			sp.edit().putBoolean("reset_onlywifi", true).commit();
			SettingInfo.getInstance().onlyWifi = false;
		}
		
		// These four steps run in every process that calls initialize, before the process-name
		// check below.
		CommandServiceLauncher.startCommandService(appContext);
		ReportService.start(appContext);
		UserSetting.init(appContext);
		APPDownloadService.loadTasks(appContext);
		
		// register to backend when application starts
		if (TextUtils.equals(AndroidUtil.getProcessNameByPid(HYApplication.appContext, android.os.Process.myPid()), appContext.getPackageName())) {
			if(!RegisterHelper.isRegistered()) {
				RegisterHelper.registerDevice(ContextUtil.getContext(), null);
			}
			new Thread() {
				public void run() {
					// The installed-package scan is repeated only when either list is empty.
					if (UserAccount.systemPackages.isEmpty()
							|| UserAccount.userPackages.isEmpty()) {
						UserAccount.scanInstalledPackages(appContext);
					}
					if (TextUtils.isEmpty(SetPreferences.getCachedApps())) {
						new AppSyncCallback().sync(null);
					}
					// The update list is refreshed from the server only when no update tasks are
					// held; a logged-in user's uid and access key are also sent.
					if (UserAccount.updateTasks.isEmpty()) {
						UpdateHelper.refreshUpdateList(null, true);
						if (UserAccount.getInstance().loggedIn) {
							UpdateHelper.requestUpdateListDefault(UserAccount.getInstance().uid, UserAccount.getInstance().accessKey);
						}
					}
				}
			}.start();
		}
		
		//auto retry
		EventSender.retryFailedTasks(appContext);
	}
	
}
