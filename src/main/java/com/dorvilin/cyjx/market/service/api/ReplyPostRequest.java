/*
 * Builds reply-related request bodies and relays the results. Each public method stores the
 * callback in this instance, builds a JSON object and submits it with this object as the response
 * handler. The three post methods pass 77 to TextRequest.submit and the deprecated page method
 * passes 130. Results arrive as the raw body with 1, errors as the received code, and nothing is
 * delivered when the callback is null. Because the callback is kept per instance, overlapping
 * calls on one object all report to the last callback set.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.device.TextRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReplyPostRequest implements ResponseCallback {
	private ResultCallback<String> callback;

	public ReplyPostRequest() {
	}

	public final void postReply(int uid, String accesskey, int topicId,
			String devicemodel, String content, boolean isdirect,
			ResultCallback<String> callback) {
		this.callback = callback;
		JSONObject body = new JSONObject();
		try {
			// uid is sent only when positive, and accesskey whenever it is non-null, even if
			// empty; put with a null devicemodel or content removes that key instead of writing
			// it.
			if (uid > 0) {
				body.put("uid", uid);
			}
			if (accesskey != null) {
				body.put("accesskey", accesskey);
			}
			body.put("topicid", topicId);
			body.put("devicemodel", devicemodel);
			body.put("content", content);
			body.put("isdirect", isdirect);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TextRequest.submit(this, body.toString(), 77);
	}

	/**
	 * Same body as postReply plus a "fid" field.
	 */
	public final void postReplyWithFid(int uid, String accesskey, int topicId,
			int fid, String devicemodel, String content, boolean isdirect,
			ResultCallback<String> callback) {
		this.callback = callback;
		JSONObject body = new JSONObject();
		try {
			if (uid > 0) {
				body.put("uid", uid);
			}
			if (accesskey != null) {
				body.put("accesskey", accesskey);
			}
			body.put("topicid", topicId);
			body.put("fid", fid);
			body.put("devicemodel", devicemodel);
			body.put("content", content);
			body.put("isdirect", isdirect);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TextRequest.submit(this, body.toString(), 77);
	}

	@Deprecated
	public final void requestReplyPage(int id, int pagenumber,
			ResultCallback<String> callback) {
		this.callback = callback;
		JSONObject body = new JSONObject();
		try {
			body.put("id", id);
			body.put("pagenumber", pagenumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TextRequest.submit(this, body.toString(), 130);
	}

	/**
	 * uid and accesskey come from UserAccount.getInstance() and are written unconditionally, so a
	 * uid of 0 is sent as is, unlike in the other post methods.
	 */
	public final void postReplyForAccount(int fid, int topicId, String deviceModel, String content,
			ResultCallback<String> callback) {
		this.callback = callback;
		JSONObject body = new JSONObject();
		try {
			body.put("topicid", topicId);
			body.put("devicemodel", deviceModel);
			body.put("content", content);
			body.put("fid", fid);
			body.put("uid", UserAccount.getInstance().uid);
			body.put("accesskey", UserAccount.getInstance().accessKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TextRequest.submit(this, body.toString(), 77);
	}

	@Override
	public final void onError(int code) {
		if (callback != null) {
			callback.onError(code);
		}
	}

	@Override
	public final void onResponse(String body, Request request) {
		if (callback != null) {
			callback.onResult(body, 1);
		}
	}

}
