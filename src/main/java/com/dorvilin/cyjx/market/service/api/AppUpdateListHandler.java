/*
 * Parses an update-check response into the shared UserAccount maps and then tells the caller.
 * onResponse fills notifiedApps from "list", skipping this market's own package, and splits
 * "updatelist" into activeTasks or updateTasks by ignoredUpdateIds. It then moves ignored ids
 * found in "list" out of updateTasks and may show an update notification.
 */
package com.dorvilin.cyjx.market.service.api;

import android.content.Context;
import android.util.SparseArray;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.notify.UpdateNotifier;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class AppUpdateListHandler implements ResponseCallback {
	/**
	 * When true, the update notification at the end of onResponse is not shown.
	 */
	private boolean needsDownloadCheck;
	private ResultCallback<Object> callback;
	private Context context;

	public AppUpdateListHandler(Context context, ResultCallback<Object> callback, boolean needsDownloadCheck) {
		this.context = context;
		this.callback = callback;
		this.needsDownloadCheck = needsDownloadCheck;
	}

	@Override
	public final void onError(int code) {
		if (callback != null) {
			callback.onError(code);
		}
	}

	@Override
	public final void onResponse(String body, Request request) {
		JSONObject data = null;
		try {
			data = new JSONObject(body);
		} catch (JSONException e) {
			e.printStackTrace();
			// Text that is not valid JSON goes through onError(-1) before any shared map is
			// touched.
			onError(-1);
			return;
		}

		List<AppSummary> updatelist = AppSummary.fromJsonArray(data.optJSONArray("updatelist"));
		List<AppSummary> list = AppSummary.fromJsonArray(data.optJSONArray("list"));
		// Maps appId to entries from "list", so the ignored-id pass below can also catch apps that
		// appear only there.
		SparseArray<AppSummary> index = new SparseArray<AppSummary>();
		UserAccount.notifiedApps.clear();
		for (AppSummary app : list) {
			if ("com.dorvilin.cyjx.market".equals(app.identifier))
				continue;
			UserAccount.notifiedApps.put(app.identifier, app);
			index.put(app.appId, app);
		}

		// Only updateTasks is cleared here; activeTasks keeps entries from earlier responses.
		UserAccount.updateTasks.clear();
		for (AppSummary app : updatelist) {
			if (UserAccount.ignoredUpdateIds.contains(app.appId)) {
				UserAccount.activeTasks.put(app.identifier, app);
			} else {
				UserAccount.updateTasks.put(app.identifier, app);
			}
		}

		if (data != null && callback != null) {
			// This runs before the ignored-id pass below, so a listener reading updateTasks now
			// may still see ignored apps that came from "list".
			callback.onResult(null, 0);
		}

		for (Integer appId : UserAccount.ignoredUpdateIds) {
			AppSummary app = index.get(appId);
			if (app != null) {
				UserAccount.activeTasks.put(app.identifier, app);
				UserAccount.updateTasks.remove(app.identifier);
			}
		}

		// This uses the raw updatelist size, so ignored updates still count toward showing the
		// notification.
		if (updatelist.size() > 0 && !needsDownloadCheck) {
			new UpdateNotifier(context).showUpdateNotification();
		}
	}
}
