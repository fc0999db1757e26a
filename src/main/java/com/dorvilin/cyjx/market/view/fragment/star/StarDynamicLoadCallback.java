/*
 * Parses a dynamic feed response into a two-element list of JSONArray, list then plays. It sends
 * that list to StarDynamicFragment's handler with a code chosen by the length of list and by the
 * loadingMore flag.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StarDynamicLoadCallback implements ResultCallback {
	/**
	 * Rebuilt on each response and handed to the handler as the message obj.
	 */
	private List<JSONArray> arrays;
	final StarDynamicFragment fragment;
	StarDynamicLoadCallback(StarDynamicFragment fragment) {
		this.fragment = fragment;
	}

	StarDynamicLoadCallback(StarDynamicFragment fragment, byte dummy) {
		this(fragment);
	}

	@Override
	public final void onResponse(Object response, int count) {
		String results = (String) response;
		this.arrays = new ArrayList<JSONArray>();
		JSONArray list = null;
		try {
			JSONObject json = new JSONObject(results);

			list = json.optJSONArray("list");
			arrays.add(list);

			JSONArray plays = json.optJSONArray("plays");
			arrays.add(plays);

		} catch (JSONException e) {
			e.printStackTrace();
			onError(0);
			return;
		}
		// Only the local is replaced, so arrays keeps a null entry when list is missing. A missing
		// list therefore counts as length zero.
		if (list == null) {
			list = new JSONArray();
		}

		Message message = Message.obtain();
		message.obj = this.arrays;
		if (list.length() > 0) {
			message.what = 0;
		} else {
			message.what = 2;
		}
		// Example: loading more with an empty list first gives 2, then 7.
		if (this.fragment.loadingMore) {
			if (list.length() > 0) {
				message.what = 5;
			} else if (list.length() == 0) {
				message.what = 7;
			}
		}
		this.fragment.messageHandler.sendMessage(message);
	}

	@Override
	public final void onError(int errorCode) {
		Message message = Message.obtain();
		message.what = 1;
		if (this.fragment.loadingMore) {
			message.what = 6;
		}
		this.fragment.messageHandler.sendMessage(message);
	}
}
