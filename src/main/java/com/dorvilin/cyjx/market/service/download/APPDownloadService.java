/*
 * Tracks app downloads in three static maps keyed by package name: downloading, downloaded and
 * installed. Each map is saved as JSON to one SharedPreferences file whenever it changes.
 * startTask stores a task and starts this service with the package name. onHandleIntent then takes
 * queued intents one at a time on the IntentService worker thread, checks the task's state and
 * hands it to DownloadControl with a DownloadListenerImpl. That listener later clears currentTask
 * and moves the task to the downloaded map, or saves or drops it. resumeTasks only sees tasks that
 * loadTasks or startTask have put in the map.
 */
package com.dorvilin.cyjx.market.service.download;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用下载服务。
 * 
 */
public class APPDownloadService extends IntentService {

	static final String TAG = APPDownloadService.class.getSimpleName();

	/**
	 * 正在下载的应用集合。<br/>
	 * 进入正在下载列表和移除下载列表都会更新本地配置
	 */
	public static final Map<String, DownloadTask> downloadingTasks = new ConcurrentHashMap<>();

	/**
	 * 已下载的应用集合.key为包名
	 */
	static final Map<String, DownloadTask> downloadedTasks = new ConcurrentHashMap<>();

	/**
	 * 通过本服务安装的应用集合.key为包名
	 */
	static final Map<String, DownloadTask> installedTasks = new ConcurrentHashMap<>();
	/** 当前下载的信息 */
	public static DownloadTask currentTask = null;
	public static boolean isRunning = false;

	/** 通知栏提示 */
	NotificationManager notificationManager;

	/**
	 * The name passed to IntentService labels its single worker thread; intents are handled there
	 * one at a time in arrival order.
	 */
	public APPDownloadService() {
		super("APPDownloadService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	/**
	 * Runs for each start request before the intent is queued. A task passed as the downloadinfo
	 * extra is reset, written back to the map and storage, and shown as waiting, but only when a
	 * task with that package name is already in the map. Intents from startTask carry only
	 * packagename, so they skip this block.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		DownloadTask info = (DownloadTask)intent.getSerializableExtra("downloadinfo");
		if(info!=null && getDownloadingTask(info.packageName)!=null){
			info.reset();
			Log.d(TAG, "onStart 加了一个任务进去！！！" + info.packageName);
			putDownloadingTask(getApplicationContext(), info);
			DownloadNotifier controller = new DownloadNotifier(info,getApplicationContext());
			controller.showWaiting();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, Service.START_FLAG_REDELIVERY, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String packageName = intent.getStringExtra("packagename");
		if (packageName == null) {
			Log.w(TAG, "identifier is null ");
			return;
		}
		// The map decides: if cancelTask or the listener removed the task before this queued
		// intent ran, it is not found and the intent is dropped here.
		DownloadTask info = getDownloadingTask(packageName);
		if (info == null) {
			Log.w(TAG, "element is null" + packageName);
			return;
		}
		int notifyId = info.getNotifyId();
		// Canceled tasks also lose their notification; paused or finished ones keep it.
		if (info.isCanceled()) {
			Log.w(TAG, "The download is already cancel.");
			notificationManager.cancel(notifyId);
			return;
		}
		if (info.isClickPaused()) {
			Log.w(TAG, "The download is already interrupted.");
			return;
		}
		if (!info.isActionable()) {
			Log.w(TAG, "The download is already finished.");
			return;
		}
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		
		// currentTask stays set until DownloadListenerImpl clears it in onComplete or onStop;
		// startTask compares against it so a running package is not queued a second time.
		currentTask = info;
		info.state = DownloadState.DOWNLOADING;
		Log.d(TAG, "开始执行任务啦" + info.packageName);

		DownloadListenerImpl listener = new DownloadListenerImpl(this, info);
		
		DownloadControl controller = new DownloadControl(getApplicationContext(),info, listener, 0);
		controller.startDownload();
	}

	/**
	 * Queues a download. If the package is the one currently running and is not network-paused,
	 * only its state is set back to DOWNLOADING and no intent is sent. Otherwise the task gets a
	 * creation time on its first start, is reset and stored, and a service intent carrying its
	 * package name is queued.
	 */
	public static void startTask(Context context, DownloadTask info) {
		// The low-storage toast is only a warning; the task is still queued.
		if (SettingInfo.getInstance().reaninTips && !AndroidUtil.hasEnoughStorage()) {
			UIUtils.runOnUiThread(new ToastRunnable(context));
		}
		//已是当前下载任务时保持下载状态
		if(currentTask!=null && info.packageName.equals(currentTask.packageName)&&!info.isNetworkPaused()){
			currentTask.state = DownloadState.DOWNLOADING;
		}else{
			if (info.getCreateTime() == 0L) {
				info.setCreateTime(System.currentTimeMillis());
			}
			info.reset();
			putDownloadingTask(context, info);
			Intent intent = new Intent(context, APPDownloadService.class);
			intent.putExtra("packagename", info.packageName);
			context.startService(intent);
			// For a signed-out user (uid 0 or below) the app id is recorded locally. catId divided
			// by 1000 picks the list: 1005 / 1000 = 1 goes to the game list, 2003 / 1000 = 2 goes
			// to the software list. Every id also goes to downAppIds.
			if (UserAccount.getInstance().uid <= 0) {
				UserAccount userAccount = UserAccount.getInstance();
				if (1 == info.catId / 1000) {
					userAccount.downGameAppIds.add(info.appId);
				} else {
					userAccount.downSoftAppIds.add(info.appId);
				}
				userAccount.downAppIds.add(info.appId);
			}
		}
	}

	/**
	 * 使用包名作为key值
	 * 加入下载列表
	 */
	private static void putDownloadingTask(Context context, DownloadTask info){
		// Saving rewrites the whole downloading map, so each put costs a full JSON encode and a
		// synchronous commit.
		downloadingTasks.put(info.packageName, info);
		saveDownloadingTasks(context);
	}

	/**
	 * 使用包名作为key值,从下载列表获得未包含的元素会返回空
	 */
	public static DownloadTask getDownloadingTask(String packageName){
		// The explicit check gives a clear message; ConcurrentHashMap would also throw on a null
		// key.
		if(packageName==null){
			throw new NullPointerException("packageName can not be null");
		}
		return  downloadingTasks.get(packageName);
	}

	public static void pauseTask(Context context, String packageName) {
		// The task stays in the map as CLICK_TO_PAUSH, so a queued intent for it returns early in
		// onHandleIntent. The map is saved even when no task matched.
		DownloadTask info = downloadingTasks.get(packageName);
		if (info != null) {
			info.state = DownloadState.CLICK_TO_PAUSH;
		}
		saveDownloadingTasks(context);
	}

	public static void cancelTask(Context context, String packageName) {
		// The state is set before removal so any code still holding this task object sees it as
		// canceled.
		DownloadTask info = downloadingTasks.get(packageName);
		if (info != null) {
			info.state = DownloadState.USER_CANCEL;
			removeTask(context, info);
		}
	}

	/**
	 * 获取下载中的任务列表
	 */
	public static Collection<DownloadTask> getDownloadingTasks() {
		// Returns the live values view: later puts and removes show through it, and iterating
		// while tasks change does not throw.
		return downloadingTasks.values();
	}

	public static void removeTask(Context context, DownloadTask info) {
		removeDownloadingTask(context, info.packageName);
	}
	/**
	 * 移除正在下载应用列表
	 */
	public static void removeDownloadingTask(Context context, String packageName) {
		// Removing a package that is not present changes nothing, yet storage is still rewritten.
		downloadingTasks.remove(packageName);
		saveDownloadingTasks(context);
	}

	/**
	 * 加载下载列表
	 * @param context
	 */
	public static void loadTasks(Context context) {
		// Each load clears its map first, so calling this again replaces in-memory state with what
		// is stored. Tasks saved while waiting come back as NETWORK_TO_PAUSH instead of waiting.
		loadTasksFromPrefs(context, "DOWNLOADING_INFO_PERSISTENT", downloadingTasks);
		loadTasksFromPrefs(context, "DOWNLOADED_INFO_PERSISTENT", downloadedTasks);
		loadInstalledTasks(context);
		for(DownloadTask info : downloadingTasks.values()){
			if(info.isWaiting()){
				info.state = DownloadState.NETWORK_TO_PAUSH;
			}
		}
	}
	/**
	 *启动未完成的下载任务
	 *
	 */
	public static void resumeTasks(Context context) {
		// Each matching task goes through startTask, which queues a new service intent unless the
		// task is already the current one.
		for(DownloadTask info : downloadingTasks.values()){
			//把网络打断的、下载失败的和下载中的任务都恢复一下
			if(info.isNetworkPaused() || info.state==DownloadState.ERROR || info.state==DownloadState.DOWNLOADING){
				startTask(context, info);
			}
		}
	}

	public static void loadInstalledTasks(Context context) {
		loadTasksFromPrefs(context, "INSTALLED_INFO_PERSISTENT", installedTasks);
	}

	/**
	 * 添加已下载应用
	 */
	public static void addDownloadedTask(Context context, DownloadTask info) {
		// An existing entry for the same package is replaced.
		downloadedTasks.put(info.packageName, info);
		saveDownloadedTasks(context);
	}
	/**
	 * 获取已下载应用列表中的指定包名应用
	 */
	public static DownloadTask getDownloadedTask(String packageName){
		return downloadedTasks.get(packageName);
	}

	/**
	 * Walks a copy of the values so entries can be removed from the map during the loop. A task
	 * whose savePath is null or whose file no longer exists is dropped, and storage is rewritten
	 * only when something was dropped. The caller supplies no context, so UIUtils.getContext() is
	 * used. The returned view is live.
	 */
	public static Collection<DownloadTask> getDownloadedTasks() {
		boolean isChange = false;
		Collection<DownloadTask> finishedList = new ArrayList<>(downloadedTasks.values());
		for (DownloadTask info : finishedList) {
			String savePath = info.savePath;
			if (savePath == null || !new File(savePath).exists()) {
				isChange = true;
				downloadedTasks.remove(info.packageName);
			}
		}
		if (isChange) {
			saveDownloadedTasks(UIUtils.getContext());
		}
		return downloadedTasks.values();
	}

	/**
	 * 从下载完成列表中移除一条消息
	 */
	public static DownloadTask removeDownloadedTask(Context context, String packageName) {
		// Storage is only rewritten when an entry was actually removed.
		DownloadTask download = downloadedTasks.remove(packageName);
		if(download!=null){
			saveDownloadedTasks(context);
		}
		return download;
	}
	public static void addInstalledTask(Context context, DownloadTask task) {
		installedTasks.put(task.packageName, task);
		saveInstalledTasks(context);
	}

	public static DownloadTask getInstalledTask(String packageName) {
		return installedTasks.get(packageName);
	}

	public static DownloadTask removeInstalledTask(Context context, String packageName) {
		// Besides the entry, the notification whose id is the task's appId is canceled.
		DownloadTask task = installedTasks.remove(packageName);
		if (task != null) {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancel(task.appId);
			saveInstalledTasks(context);
		}
		return task;
	}
	/**
	 * Storage holds one JSON object that maps each package name to that task's JSON as a string;
	 * it is read back with optString and parsed again. The map is cleared before parsing, so an
	 * empty or missing key leaves it empty. Entries with empty values are skipped. A JSONException
	 * stops the loop but keeps the entries already read.
	 */
	private static void loadTasksFromPrefs(Context context, String key, Map<String, DownloadTask> setList) {
		SharedPreferences spf = context.getSharedPreferences("meiline_preference", Context.MODE_PRIVATE);
		String json = spf.getString(key, "");
		setList.clear();
		if (!json.isEmpty()) {
			try {
				JSONObject object = new JSONObject(json);
				Iterator<String> keys = object.keys();
				String elementKey;
				JSONObject element;
				while (keys.hasNext()) {
					elementKey = keys.next();
					String value = object.optString(elementKey);
					if (value.isEmpty()) {
						Log.w(TAG, "loadElement key " + elementKey + " value is empty");
						continue;
					}
					element = new JSONObject(value);
					setList.put(elementKey, new DownloadTask(element));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 保持正在下载信息
	 */
	public static void saveDownloadingTasks(Context context){
		// Locking the map lets only one save of this list run at a time; commit writes
		// synchronously on the calling thread.
		synchronized (downloadingTasks) {
			SharedPreferences spf = context.getSharedPreferences("meiline_preference", Context.MODE_PRIVATE);
			spf.edit().putString("DOWNLOADING_INFO_PERSISTENT", toJson(downloadingTasks)).commit();
		}
	}
	private static void saveInstalledTasks(Context context) {
		synchronized (installedTasks) {
			SharedPreferences spf = context.getSharedPreferences("meiline_preference", Context.MODE_PRIVATE);
			spf.edit().putString("INSTALLED_INFO_PERSISTENT", toJson(installedTasks)).commit();
		}
	}
	/**
	 * 保持已下载信息
	 */
	public static void saveDownloadedTasks(Context context){
		synchronized (downloadedTasks) {
			SharedPreferences spf = context.getSharedPreferences("meiline_preference", Context.MODE_PRIVATE);
			spf.edit().putString("DOWNLOADED_INFO_PERSISTENT", toJson(downloadedTasks)).commit();			
		}
	}
	/**
	 * Null values are skipped, and a task whose toJson throws is left out while the rest are kept.
	 * An empty result is stored as an empty string, which loadTasksFromPrefs treats as no entries.
	 */
	private static String toJson(Map<String, DownloadTask> setList) {
		JSONObject object = new JSONObject();
		for (String key : setList.keySet()) {
			try {
				DownloadTask value = setList.get(key);
				if (value != null) {
					object.put(key, value.toJson());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return object.keys().hasNext() ? object.toString() : "";
	}

	/**
	 * Reads label, icon, package name and version from an APK file that is not installed.
	 * PackageParser is built with the path, and parsePackage(file, path, metrics, flags 0) returns
	 * a package whose applicationInfo gives resource ids. An AssetManager pointed at the APK,
	 * wrapped in Resources with this context's display metrics and configuration, resolves those
	 * ids. Every exception is caught at the end, so fields set before a failure keep their new
	 * values.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void fillInfoFromApk(Context context, String apkFilePath, DownloadTask downloadInfo) {
		File apkFile = new File(apkFilePath);

		if (!(apkFile.exists() && apkFilePath.toLowerCase().endsWith(".apk"))) {
			System.out.println("file path is not correct");
		}
		try {
			Class pkgParserCls = Class.forName("android.content.pm.PackageParser");
			Class[] typeArgs = new Class[1];
			typeArgs[0] = String.class;
			Constructor pkgParserCt = pkgParserCls.getConstructor(typeArgs);
			Object[] valueArgs = new Object[1];
			valueArgs[0] = apkFilePath;
			Object pkgParser = pkgParserCt.newInstance(valueArgs);
			DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();
			typeArgs = new Class[4];
			typeArgs[0] = File.class;
			typeArgs[1] = String.class; 
			typeArgs[2] = DisplayMetrics.class;
			typeArgs[3] = Integer.TYPE;
			Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage", typeArgs);
			valueArgs = new Object[4];
			valueArgs[0] = new File(apkFilePath);
			valueArgs[1] = apkFilePath;
			valueArgs[2] = metrics;
			valueArgs[3] = 0;
			Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, valueArgs);
			Field appInfoFld = pkgParserPkg.getClass().getDeclaredField("applicationInfo");
			ApplicationInfo info = (ApplicationInfo) appInfoFld.get(pkgParserPkg);
			Class assetMagCls = Class.forName("android.content.res.AssetManager");

			Object assetMagCt = assetMagCls.newInstance();
			typeArgs = new Class[1];
			typeArgs[0] = String.class;
			Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", typeArgs);
			assetMag_addAssetPathMtd.invoke(assetMagCt, apkFilePath);
			Resources resource = context.getResources();
			typeArgs = new Class[3];
			typeArgs[0] = assetMagCt.getClass();
			typeArgs[1] = resource.getDisplayMetrics().getClass();
			typeArgs[2] = resource.getConfiguration().getClass();
			Constructor resourceCt = Resources.class.getConstructor(typeArgs);
			valueArgs = new Object[3];
			valueArgs[0] = assetMagCt;
			valueArgs[1] = resource.getDisplayMetrics();
			valueArgs[2] = resource.getConfiguration();
			resource = (Resources) resourceCt.newInstance(valueArgs);
			if (info != null) {
				CharSequence title = null;
				// A zero resource id means none is declared: the icon payload is then left
				// unchanged, and the title falls back to the file name.
				if (info.icon != 0) {
					Drawable icon = resource.getDrawable(info.icon);
					downloadInfo.payload = AndroidUtil.drawableToPngBytes(icon);
				}
				if (info.labelRes != 0) {
					title = resource.getText(info.labelRes);
					downloadInfo.title = title == null ? null : title.toString();
				} else {
					downloadInfo.title = apkFile.getName();
				}
				downloadInfo.packageName = info.packageName;
			}
			// 获得版本信息
			PackageManager manager = context.getPackageManager();
			// Version fields come from PackageManager rather than from the parsed package; a null
			// result leaves them unchanged.
			PackageInfo packageInfo = manager.getPackageArchiveInfo(apkFilePath,
					PackageManager.GET_ACTIVITIES);
			if(packageInfo!=null){
				downloadInfo.version = packageInfo.versionName;
				downloadInfo.versionCode = packageInfo.versionCode;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
