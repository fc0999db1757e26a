/*
 * Converts the star center summary response into a Message for the activity's handler. The code is
 * what 0, with the parsed StarCenterSummary in obj, after a successful parse. It is 2 when the
 * body could not be parsed as JSON, and 1 when the request itself failed.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Message;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarCenterSummary;

import org.json.JSONException;
import org.json.JSONObject;

/* package */final class StarCenterSummaryCallback implements ResultCallback {
	private Message message;
	private StarCenterSummary summary;
	final StarCenterActivity activity;

	private StarCenterSummaryCallback(StarCenterActivity activity) {
		this.activity = activity;
	}

	StarCenterSummaryCallback(StarCenterActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onSuccess(Object object, int rescode) {
		String result = (String) object;
		try {
			JSONObject json = new JSONObject(result);
			summary = new StarCenterSummary(json);
			// Message.obtain takes a message from the shared pool. Because it is obtained only
			// after parsing, the catch below must obtain its own.
			message = Message.obtain();
			message.obj = summary;
		} catch (JSONException e) {
			e.printStackTrace();
			message = Message.obtain();
		}
		// Summary is null when no parse has succeeded, which selects code 2.
		if (summary == null) {
			message.what = 2;
		} else {
			message.what = 0;
		}
		activity.handler.sendMessage(message);
	}

	@Override
	public final void onFailure(int rescode) {
		message = Message.obtain();
		message.what = 1;
		activity.handler.sendMessage(message);
	}
}
