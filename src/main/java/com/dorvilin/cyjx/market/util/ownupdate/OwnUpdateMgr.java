/*
 * Fetches and caches information about a newer build of the app. When the device is offline,
 * checkUpdate answers from stored JSON if that entry is newer than AppConfig.VERSION_CODE and has
 * no file path. Otherwise it answers from the in-memory cachedVersion when that is newer. Failing
 * both, it sends a TextRequest at most once per hour and fails the callback in between.
 * UpdateRequest parses the reply and keeps a stored file path for the same version. It accepts the
 * reply only if it is newer and either the splash check has expired or the update is forced.
 * Accepted info is saved to preferences and becomes cachedVersion.
 */
package com.dorvilin.cyjx.market.util.ownupdate;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.SetPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OwnUpdateMgr {

	/**
	 * Time in milliseconds of the last submitted request. It starts at 0, so the first request is
	 * always sent.
	 */
	public static long lastRequestTime = 0;
	
	
	// cache
	static NewVersion cachedVersion;
	
	public static void requestUpdate(ResultCallback<NewVersion> callback){
		 checkUpdate(callback,ContextUtil.getContext());
	}

	public static void checkUpdate(ResultCallback<NewVersion> callback,Context ctx){
		Log.i("rowan test","request get own update info");
		boolean checkCache = false;
		// A null context skips the network test, so the stored info is never consulted.
		if(ctx != null){
			if(!AndroidUtil.isNetworkConnected(ctx)){
				checkCache = true;
			}
		}
		if(checkCache){
			// check cache info
			String infoJson = SetPreferences.getOwnUpdateInfo("{}");
			// The default "{}" parses to versionCode 0, which is never newer, so that case falls
			// through to the network path.
			if(!TextUtils.isEmpty(infoJson)){
				try {
					NewVersion version = new NewVersion(infoJson);
					// Only a newer version with no downloaded file is answered from storage. One
					// that already has a file path falls through.
					if(version.versionCode > AppConfig.VERSION_CODE && TextUtils.isEmpty(version.filePath)){
						cachedVersion = version;
						if(callback != null){
							// return cache
							callback.onSuccess(cachedVersion, 1);
						}
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		String requestJson = null;
		// requestJson stays null when the default channel is in the channel list; otherwise the
		// fixed merchant body is sent.
		if(!AppConfig.CHANNEL_LIST.contains(AppConfig.DEFAULT_CHANNEL)){
			requestJson = "{\"merchantno\":\"SampleMarket-Android-Other\"}";
		}

		// Locks on the class so the cache test, the hourly throttle and the lastRequestTime update
		// happen as one step between threads.
		synchronized(OwnUpdateMgr.class){
			if(cachedVersion != null && cachedVersion.versionCode > AppConfig.VERSION_CODE ){
				if(callback != null){
					callback.onSuccess(cachedVersion, 1);
				}
			}else{
				long curTime = System.currentTimeMillis();
				// at most one server request per hour
				if(curTime - lastRequestTime > 1000 * 60 * 60){
					Log.i("rowan test","request to server get own update info");
					// The reply arrives asynchronously in UpdateRequest, which fills cachedVersion
					// and calls the caller's callback.
					TextRequest.submit(new UpdateRequest(callback), requestJson, 21);
					// The time is recorded when the request is sent, whatever its outcome, so a
					// failed request still blocks retries for an hour.
					lastRequestTime = System.currentTimeMillis();
				}else{
					if(callback != null){
						callback.onFailure(0);
					}
				}
			}
		}
	}
	
	public static NewVersion getCachedVersion() {
		return cachedVersion;
	}

	/**
	 * Keeps the higher versionCode; an equal or lower code leaves the existing cache in place.
	 */
	public static void cacheVersion(NewVersion version){
		if(cachedVersion == null || version.versionCode > cachedVersion.versionCode){
			cachedVersion = version;
		}
	}
	
	/**
	 * Turns a raw server reply into a NewVersion result, or into onFailure, for one checkUpdate
	 * call.
	 */
	static class UpdateRequest implements ResponseCallback{
		
		ResultCallback<NewVersion> callback;
		
		public UpdateRequest(ResultCallback<NewVersion> callback){
			this.callback = callback;
		}
		
		@Override
		public void onResponse(String result, Request httpRequest) {
			
			JSONObject resultJson = null;
			if(!TextUtils.isEmpty(result)){
				try {
					JSONObject allJson = new JSONObject(result);
					// A reply without a "versioninfo" object leaves resultJson null and ends in
					// onFailure(0).
					resultJson = allJson.optJSONObject("versioninfo");
					// if has old file path
					JSONObject localJson = new JSONObject(SetPreferences.getOwnUpdateInfo("{}"));
					// When the server's version matches the stored one, the stored filepath is
					// copied into the reply. This keeps a file that was already downloaded from
					// being downloaded again.
					if(resultJson != null && localJson.optInt("versioncode") == resultJson.optInt("versioncode")){
						String localPath = localJson.optString("filepath");
						if(!TextUtils.isEmpty(localJson.optString("filepath")))
							resultJson.put("filepath", localPath);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			try {
				if(resultJson!= null && 
						(AndroidUtil.isSplashExpired() || resultJson.optBoolean("isforce",false)) ){
					NewVersion newVersion = new NewVersion(resultJson.toString());
					// A version that is not above the running VERSION_CODE is not saved and ends
					// in onFailure(0).
					if(newVersion.versionCode > AppConfig.VERSION_CODE){
						// save info to sharedpreferece
						SetPreferences.saveOwnUpdateInfo(resultJson.toString());
						cachedVersion = newVersion;
						if(callback != null){
							callback.onSuccess(cachedVersion, 1);
						}
						return;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached on an empty, unparseable, rejected or not-newer reply.
			if(callback != null){
				callback.onFailure(0);
			}
		}
		
		
		@Override
		public void onError(int errorCode) {
			// Network errors pass their own code through rather than 0.
			if(callback != null){
				callback.onFailure(errorCode);
			}
		}
	}
	
}
