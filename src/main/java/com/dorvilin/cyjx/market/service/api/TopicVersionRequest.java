/*
 * Requests a topic's version data with vers fixed at 2, then relays the raw body (with 1) or the
 * error code to the callback stored by requestTopicVersion, which must be non-null because both
 * handlers call it directly.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.device.TextRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class TopicVersionRequest implements ResponseCallback {
	private ResultCallback<String> callback;

	public TopicVersionRequest() {
	}

	public final void requestTopicVersion(int uid, String accesskey, int topicid, ResultCallback<String> callback) {
		this.callback = callback;
		JSONObject body = new JSONObject();
		try {
			if (uid > 0) {
				body.put("uid", uid);
			}
			// Both a null and an empty accesskey are left out, so {"topicid":5,"vers":2} is sent
			// for uid 0, key "" and topic 5.
			if (accesskey != null && !accesskey.equals("")) {
				body.put("accesskey", accesskey);
			}
			body.put("topicid", topicid);
			body.put("vers", 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TextRequest.submit(this, body.toString(), 84);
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
