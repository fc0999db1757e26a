/*
 * Requests one review by reviewid, adding uid when positive and accesskey when non-null. It hands
 * the raw body (with 1) or the error code to the callback stored by requestReview. Both handlers
 * call that callback directly, so requestReview must be given a non-null one.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.device.TextRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReviewRequest implements ResponseCallback {
	private ResultCallback<String> callback;

	public ReviewRequest() {
	}

	public final void requestReview(int reviewId, int uid, String accesskey, ResultCallback<String> callback) {
		this.callback = callback;
		JSONObject body = new JSONObject();
		try {
			if (uid > 0) {
				body.put("uid", uid);
			}
			if (accesskey != null) {
				body.put("accesskey", accesskey);
			}
			body.put("reviewid", reviewId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TextRequest.submit(this, body.toString(), 83);
	}

	@Override
	public final void onError(int code) {
		callback.onError(code);

	}

	@Override
	public final void onResponse(String body, Request request) {
		callback.onResult(body, 1);
	}

}
