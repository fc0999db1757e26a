/*
 * Sends one request under third argument 71 carrying uid, accesskey and an optional appid, and
 * returns the raw reply string to the caller with code 1. The instance is its own response handler
 * and holds a single callback field, so a second call on the same instance redirects any pending
 * reply to the newer callback.
 */
package com.dorvilin.cyjx.market.service.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.device.TextRequest;

public final class AppIdRequest2 implements ResponseCallback {
	private ResultCallback<String> callback;

	public final void requestAppIds(int uid, String accessKey, int appId,
			JSONArray filterArray, final ResultCallback<String> callback) {
		JSONObject object = new JSONObject();
		this.callback = callback;
		try {

			object.put("uid", uid);
			object.put("accesskey", accessKey);
			// appid is included only when positive, so 0 or a negative id sends only the
			// credentials.
			if (appId > 0) {
				object.put("appid", appId);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		TextRequest.submit(this, object.toString(), 71);
	}

	@Override
	public final void onError(int errorCode) {
		if (callback != null) {
			callback.onError(errorCode);
		}
	}

	@Override
	public final void onResponse(String response, Request request) {
		if (callback != null) {
			callback.onSuccess(response, 1);
		}
	}

}
