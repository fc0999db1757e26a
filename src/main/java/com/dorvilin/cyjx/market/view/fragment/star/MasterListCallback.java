/*
 * Parses a master list response into a two-element list and sends it to MasterDynamicFragment's
 * handler. The first element holds StarAreaListSummary items from list, and the second holds
 * MasterUser items from userlist. The fragment's flags pick the code: 0 or 2 for a plain load, 3
 * for a refresh with results, 5 or 7 for load-more. A JSON failure is routed through onError,
 * which sends 1, 4 or 6.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.MasterUser;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarAreaListSummary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MasterListCallback implements ResultCallback {
	final MasterDynamicFragment fragment;
	Message message;

	MasterListCallback(MasterDynamicFragment fragment) {
		this.fragment = fragment;
		this.message = Message.obtain();
	}

	/**
	 * The byte argument is ignored; this form only delegates to the one-argument constructor.
	 */
	MasterListCallback(MasterDynamicFragment fragment, byte dummy) {
		this(fragment);
	}

	@Override
	public final void onResponse(Object response, int count) {
		String results = (String) response;
		try {
			JSONObject json = new JSONObject(results);

			JSONArray successArray = json.optJSONArray("list");
			List success = new ArrayList();
			if (successArray != null) {
				for (int i = 0; i < successArray.length(); i++) {
					StarAreaListSummary summary = new StarAreaListSummary(
							successArray.optJSONObject(i));
					success.add(summary);
				}
			}
			JSONArray errorArrayList = json.optJSONArray("userlist");
			List errorSummarys = new ArrayList();
			if (errorArrayList != null) {
				for (int i = 0; i < errorArrayList.length(); i++) {
					MasterUser errorSummary = new MasterUser(
							errorArrayList.optJSONObject(i));
					errorSummarys.add(errorSummary);
				}
			}
			List pair = new ArrayList();
			pair.add(success);
			pair.add(errorSummarys);
			this.message.obj = pair;
			// Each later check overrides the earlier ones, so load-more wins over refresh.
			// Example: refreshing and loading more with four results gives 3, then 5; a refresh
			// with no results stays 2.
			if (success.size() > 0)
				this.message.what = 0;
			else {
				this.message.what = 2;
			}
			if ((this.fragment.isRefreshing)
					&& (success.size() > 0)) {
				this.message.what = 3;
			}
			if (this.fragment.isLoadingMore) {
				if (success.size() > 0)
					this.message.what = 5;
				else {
					this.message.what = 7;
				}
			}
			this.fragment.handler.sendMessage(this.message);
		} catch (JSONException e) {
			e.printStackTrace();
			onError(0);
		}
	}

	@Override
	public final void onError(int errorCode) {
		this.message.what = 1;
		// The order matches onResponse, so load-more wins over refresh.
		if (this.fragment.isRefreshing) {
			this.message.what = 4;
		}
		if (this.fragment.isLoadingMore) {
			this.message.what = 6;
		}

		this.fragment.handler.sendMessage(this.message);
	}
}
