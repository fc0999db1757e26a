/*
 * Runs a throttled self-update check that ends in an install notification. checkUpdate does
 * nothing when AndroidUtil reports the market app installed or a check is already running.
 * Otherwise it allows at most one check per calendar day, none before hour 7, and records the day
 * in shared preferences. If OwnUpdateMgr holds a cached version with a file path, an existing file
 * is announced at once and a missing one is downloaded again. Without such a path it asks
 * OwnUpdateMgr for update info and downloads the result unless that result is busy. The static
 * updateChecking flag is set before each asynchronous step and cleared in its callbacks.
 */
package com.dorvilin.cyjx.market.util.ownupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.notify.UpgradeNotifier;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.SetPreferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class OwenUpdate {

	/**
	 * Set before a download or request starts and cleared by that operation's success or failure
	 * callback. While it is true, checkUpdate only logs and returns.
	 */
	static boolean updateChecking = false;

	/**
	 * Produces a day string that is compared with, and saved to, the OWEN_UPDATE_DATA_NOTI_DATE
	 * preference.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	public static void checkUpdate(final Context context){
		if(AndroidUtil.isMarketAppInstalled(context)){
			Log.i("OwenUpdate","own app is already installed");
		}else if(updateChecking){
			Log.i("OwenUpdate","already checking update");
		}else{
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			Log.i("OwenUpdate"," hour " + hour);
			// check at most once a day, and not before 7 o'clock
			boolean dataNotify = false;
			// The hour is local time from 0 to 23. At 6:59 the hour is 6, so the check is skipped
			// without touching preferences.
			if(hour >= 7){
				SharedPreferences sp = SetPreferences.getPreferences(context);
				String lastUpDate = sp.getString("OWEN_UPDATE_DATA_NOTI_DATE","");
				Log.d("OwenUpdate","last up Date " + lastUpDate);
				// Any day other than the stored one counts as new. The day is saved before the
				// check runs, so a check that fails is not retried on the same day.
				if("".equals(lastUpDate) || !dateFormat.format(calendar.getTime()).equals(lastUpDate)){
					sp.edit().putString("OWEN_UPDATE_DATA_NOTI_DATE", dateFormat.format(calendar.getTime())).apply();
					dataNotify = true;
				}
			}
			if(!dataNotify){
				Log.w("OwenUpdate","one day once check");
			}else{
				Log.i("OwenUpdate","start check");
				
				NewVersion lastCacheVersion = OwnUpdateMgr.getCachedVersion();
				// A cached version with a file path has already been downloaded once, so the
				// server is not asked again.
				if(lastCacheVersion != null && !TextUtils.isEmpty(lastCacheVersion.filePath)){
					// last cache version has a file path
					File file = new File(lastCacheVersion.filePath);
					// When the file exists, the notification is shown directly and updateChecking
					// is never set.
					if(file.exists()){
						notifyInstall(context,lastCacheVersion.filePath);
					}else{
						updateChecking = true;
						// The recorded file is gone, so the cached version is downloaded again and
						// the new save path is announced.
						Downloader.startDownload(new Downloader.StateChangeHandler() {
							
							@Override
							public void onProgress(long receivedSize, long totalSize) {
								
							}
							
							@Override
							public void onDownloadStart() {
								
							}
							
							@Override
							public void onDownloadSuccess(String savepath) {
								OwenUpdate.notifyInstall(context,savepath);
								updateChecking = false;
							}
							
							@Override
							public void onDownloadFail() {
								updateChecking = false;
							}
						},lastCacheVersion);
					}
				}else{
					updateChecking = true;
					// Without a cached path, OwnUpdateMgr decides whether to answer from its cache
					// or from the server.
					OwnUpdateMgr.requestUpdate(new ResultCallback<NewVersion>() {
						
						@Override
						public void onSuccess(NewVersion result, int source) {
							final NewVersion version = result;		
							// A result that is already downloading or installing is not downloaded
							// a second time.
							if(!result.isBusy()){
								 Downloader.startDownload(new Downloader.StateChangeHandler() {
								
									
									@Override
									public void onProgress(long receivedSize, long totalSize) {
										
									}
									
									@Override
									public void onDownloadStart() {
										
									}
									
									@Override
									public void onDownloadSuccess(String savepath) {
										OwenUpdate.notifyInstall(context,savepath);
										updateChecking = false;
									}
									
									@Override
									public void onDownloadFail() {
										updateChecking = false;
									}
								},version);
							}else{
								// Nothing is started here, so the flag must be cleared now or
								// later checks would stay blocked.
								updateChecking = false;
							}
						}
						
						@Override
						public void onFailure(int errorCode) {
							updateChecking = false;
							Log.d("OwenUpdate","update fail no reason");
						}
					});
				}
			}
		}

	}

	/**
	 * Shared by every path that ends with a file ready to install. It hands the file path to
	 * UpgradeNotifier.
	 */
	static void notifyInstall(Context context,String filePath){
		Log.i("OwenUpdate","notify install");
		UpgradeNotifier.showUpgradeNotification(context, filePath);
	}
	
}
