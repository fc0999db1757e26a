/*
 * Checks that a response is a JSON object before passing on the raw body with 1, and passes error
 * codes on unchanged; TopicListRequest uses it as its handler.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import org.json.JSONException;
import org.json.JSONObject;

/** Passes the response on only if it parses as a JSON object, else reports -1. */
final class JsonResponseHandler implements ResponseCallback {
	ResultCallback<String> callback;

	public JsonResponseHandler(ResultCallback<String> callback) {
		this.callback = callback;
	}

	@Override
	public final void onError(int code) {
		// With a null callback, both errors and results are dropped silently.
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
		}
		if (callback != null) {
			if (data != null) {
				// The original text is passed on, not the parsed object; the parse serves only as
				// a check.
				callback.onResult(body, 1);
			} else {
				callback.onError(-1);
			}
		}

	}
}
