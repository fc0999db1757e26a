/*
 * Requests a topic's status and relays the raw body (with 1) or the error code to the callback
 * stored by requestTopicStatus, which must be non-null. Unlike its sibling requests, it always
 * writes uid, even when it is 0 or negative.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.device.TextRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class TopicStatusRequest implements ResponseCallback {
	private ResultCallback<String> callback;

	public TopicStatusRequest() {
	}

	public final void requestTopicStatus(int uid, String accesskey, int topicid, ResultCallback<String> callback) {
		this.callback = callback;
		JSONObject body = new JSONObject();
		try {
			// uid is written even when it is 0.
			body.put("uid", uid);
			if (accesskey != null) {
				body.put("accesskey", accesskey);
			}
			body.put("topicid", topicid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		TextRequest.submit(this, body.toString(), 79);
	}

	@Override
	public final void onError(int errorCode) {
		callback.onError(errorCode);

	}

	@Override
	public final void onResponse(String body, Request request) {
		callback.onResult(body, 1);
	}

}
