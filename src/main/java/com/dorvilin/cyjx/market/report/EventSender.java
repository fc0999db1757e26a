/*
 * Sends single-event statistics as flat JSON objects: downloads or updates with their path, search
 * words, push events and app creation. post URL-encodes each message into an HTTP GET, and
 * RetryTask runs it on a 10-thread pool. A message whose request does not return 200 is appended
 * to a JSON array in the OP_FAIL_TASK preference. retryFailedTasks later removes it from that
 * array and sends it again. The executor's monitor is the shared lock for every read-modify-write
 * of that array, and nothing is queued while AppConfig.autoUpdateEnabled is false.
 */
package com.dorvilin.cyjx.market.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.device.DeviceId;
import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.SetPreferences;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventSender {
	private static EventSender instance;
	ExecutorService executor;
	/**
	 * Lazily creates the shared sender under the class lock, checking again inside the lock so
	 * only one is built.
	 */
	public static EventSender getInstance(){
		if(instance==null){
			synchronized (EventSender.class) {
				if(instance==null){
					instance=new EventSender();
				}
			}
		}
		return instance;
	}

	public EventSender() {
		//创建线程池，并创建10个线程
		executor=Executors.newFixedThreadPool(10);
	}
	/**
	 * 汇报用户action
	 */
	public final boolean recordDownload(int appid, String path) {
		if(TextUtils.isEmpty(path)) {
			return false;
		}
		// The type becomes 2 when appid already has an entry in UserAccount.updateTasks, otherwise
		// it stays 1. For example, an app with a pending update task reports as 2.
		int problemType = 1;
		for(AppSummary summary : UserAccount.updateTasks.values()){
					if(summary.appId==appid) {
						problemType  = 2;
						break;
					}
		}
		JSONObject json = new JSONObject();
		try {
			/*type：1为安装，2为更新
			appid：JSONArray类型，里面只包含一个应用，即appid。
			*/
			json.put("type", problemType);
			JSONArray appArray = new JSONArray();
			appArray.put(appid);
			json.put("type", problemType);
			json.put("appid", appArray);
			json.put("path", path);
			json.put("channel", AppConfig.DEFAULT_CHANNEL);
			json.put("pf", 1);
			json.put("userkey",DeviceId.getDeviceId(ContextUtil.getContext()));
			json.put("time", System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return send(json.toString());
	}

	/**
	 * 汇报用户action,适用于一个路径包含多个应用
	 * 
	 * @param appIds
	 *            应用id数组
	 * @param path
	 *            软件安装的路径
	 */
	public final boolean reportAppPath(JSONArray appIds, String path, boolean isUpdate) {
		if(TextUtils.isEmpty(path)) {
			return false;
		}
		int problemType = isUpdate ? 2 : 1;
		JSONObject json = new JSONObject();
		try {
			json.put("type", problemType);
			json.put("appid", appIds);
			json.put("path", path);
			json.put("channel", AppConfig.DEFAULT_CHANNEL);
			json.put("pf", 1);
			json.put("userkey", DeviceId.getDeviceId(ContextUtil.getContext()));
			json.put("time", System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return send(json.toString());
	}

	/**
	 * 汇报搜索关键字
	 * 
	 * @param keyword
	 *            关键字
	 */
	public final boolean reportWord(String keyword) {
		if(TextUtils.isEmpty(keyword)) {
			return false;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("type", 3);
			json.put("word", keyword);
			json.put("pf", 1);
			json.put("userkey", DeviceId.getDeviceId(ContextUtil.getContext()));
			json.put("time", System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return send(json.toString());
	}

	/**
	 * 汇报推送
	 */
	public final boolean reportPush(int problemType, int pushId) {
		List<Integer> pushIds = new ArrayList<Integer>();
		pushIds.add(pushId);
		return reportPushIds(problemType, pushIds);
	}

	private boolean reportPushIds(int problemType, List<Integer> pushIds) {
		if(pushIds.size() <= 0) {
			return false;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("type", problemType);
			// pushIds.toString() gives "[5]" for a single id 5, which parses back as the JSON
			// array [5].
			json.put("pushid", new JSONArray(pushIds.toString()));
			json.put("channel", AppConfig.DEFAULT_CHANNEL);
			json.put("pf", 1);
			json.put("userkey", DeviceId.getDeviceId(ContextUtil.getContext()));
			json.put("time", System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return send(json.toString());
	}


	/**
	 * Queues only when autoUpdateEnabled is set and the message is non-empty, yet always returns
	 * true. The public report methods therefore return false only from their own empty-input
	 * checks.
	 */
	private boolean send(String message) {
		if(AppConfig.autoUpdateEnabled ) {
			if(!TextUtils.isEmpty(message)) {
				//排队发送
				executor.execute(new RetryTask(EventSender.this, message));
			}
		}
		return true;
	}

	/**
	 * Reads the stored failures once. For each entry it removes every equal message from the store
	 * under the executor lock and then queues it again; a resend that fails is appended back by
	 * RetryTask. A JSONException skips that entry.
	 */
	public static void retryFailedTasks(Context c) {
		if(!AppConfig.autoUpdateEnabled) {
			return;
		}
		synchronized (EventSender.class) {
			JSONArray arr = loadFailedTasks(c);
			EventSender sender = EventSender.getInstance();
			for(int i = 0; i < arr.length(); i++) {
				try {
					String message = arr.getString(i);
					synchronized (sender.executor) {
						Context ctx = ContextUtil.getContext();
						// The store is read again for each message because RetryTask threads may
						// have appended to it since the first read.
						JSONArray array = loadFailedTasks(ctx);
						List<String> list = new ArrayList<String>();
						for(int j = 0; j < array.length(); j++) {
							String msg = array.optString(j);
							if(!msg.equals(message)) {
								list.add(msg);
							}
						}
						array = new JSONArray(list);
						SetPreferences.getPreferences(ctx).edit().putString("OP_FAIL_TASK", array.toString()).commit();
					}
					sender.send(arr.getString(i));
				} catch (JSONException e) {
				}
			}
		}
	}

	/**
	 * Returns the HTTP status code, or -1 when the request throws before a response arrives. A new
	 * client is created for each call, and its connections are shut down in finally.
	 */
	static int post(String message) {
		int statusCode = -1;
		HttpGet request;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			request = new HttpGet(AppConfig.http("http://post.stats.example:81") + "/?data=" + URLEncoder.encode(message, "UTF-8"));
			HttpResponse httpResponse;
			httpResponse = client.execute(request);
			statusCode = httpResponse.getStatusLine().getStatusCode();
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return statusCode;
	}

	/**
	 * A missing preference yields the default "[]" and unparseable content yields an empty array,
	 * so callers always get a non-null array.
	 */
	static JSONArray loadFailedTasks(Context c) {
		SharedPreferences SP = SetPreferences.getPreferences(c);
		String content = SP.getString("OP_FAIL_TASK", "[]");
		JSONArray arr = null;
		try {
			arr = new JSONArray(content);
		} catch (JSONException e) {
			arr = new JSONArray();
		}
		return arr;
	}

	/**
	 * 汇报created状态
	 */
	public final boolean reportCreated(boolean isFirst) {
		JSONObject json = new JSONObject();
		try {
			json.put("type", 8);
			json.put("version", AppConfig.VERSION_NAME);
			json.put("channel", AppConfig.DEFAULT_CHANNEL);
			// rid is -1 when channelKey is empty. Any other channelKey must parse as an int,
			// because only JSONException is caught here.
			int rid = "".equals(AppConfig.channelKey) ? -1 : Integer.parseInt(AppConfig.channelKey);
			json.put("rid", rid);
			json.put("pf", 1);
			json.put("created", isFirst);
			json.put("time", System.currentTimeMillis());
			json.put("userkey", DeviceId.getDeviceId(ContextUtil.getContext()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return send(json.toString());
	}
}
