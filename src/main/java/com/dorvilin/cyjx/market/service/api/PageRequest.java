/*
 * Sends a paged request with uid, accesskey and pagenumber through TextRequest.submit, then relays
 * the raw body or the error code to the stored callback. The callback lives in a field, so a
 * second requestPage on the same instance replaces it for any pending response, and it must not be
 * null.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.device.TextRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageRequest implements ResponseCallback {

	private ResultCallback<String> callback;
	

	public PageRequest() {
	}

	public final void requestPage(int uid, String accesskey, int pagenumber, ResultCallback<String> callback) {
		this.callback = callback;
		JSONObject body = new JSONObject();
		try {
			// Example: uid 0, accesskey "" and page 3 give the body {"pagenumber":3}.
			if (uid > 0) {
				body.put("uid", uid);
			}
			if (accesskey != null && !accesskey.equals("")) {
				body.put("accesskey", accesskey);
			}
			body.put("pagenumber", pagenumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Keeps the exact JSON text that was sent, on this instance.
		requestBody = body.toString();
		TextRequest.submit(this, body.toString(), 81);
	}

	String requestBody;
	@Override
	public final void onError(int code) {
		callback.onError(code);
	}

	@Override
	public final void onResponse(String body, Request request) {
		callback.onResult(body, 1);
	}
}
