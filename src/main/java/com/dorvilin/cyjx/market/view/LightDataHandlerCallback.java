/*
 * Handles the light-app list response. It parses the JSON string from the message's "data" bundle
 * entry and refills the activity's three app lists, then refreshes the list from position 0. When
 * parsing fails, it signals the activity's error handler.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.service.model.AppSummary;

import org.json.JSONException;
import org.json.JSONObject;

final class LightDataHandlerCallback implements Handler.Callback {
	final AppLightActivity activity;

	LightDataHandlerCallback(AppLightActivity applightactivity) {
		activity = applightactivity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return false;
		}
		String response = msg.getData().getString("data");
		JSONObject jsonobj;
		try {
			jsonobj = new JSONObject(response);
			// The lists are cleared only after the top-level parse succeeds, so a malformed reply
			// keeps the old contents; goods fills allApps, local fills featuredApps and guess
			// fills pageApps.
			activity.allApps.clear();
			activity.pageApps.clear();
			activity.featuredApps.clear();
			activity.allApps.addAll(AppSummary.fromJsonArray(jsonobj
					.optJSONArray("goods")));
			activity.featuredApps.addAll(AppSummary.fromJsonArray(jsonobj
					.optJSONArray("local")));
			activity.pageApps.addAll(AppSummary.fromJsonArray(jsonobj
					.optJSONArray("guess")));
			if (!activity.isFinishing()) {
				activity.refreshList(0);
			}
			// Every path returns false, so the message is never reported as handled.
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			activity.errorHandler.sendEmptyMessage(0);
		}
		return false;
	}
}
