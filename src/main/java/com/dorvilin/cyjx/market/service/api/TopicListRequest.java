/*
 * Static helper that requests one page of a topic list. It sends uid when positive, groupId under
 * "topicid", pageNumber, and fixed type 2 and vers 2, with JsonResponseHandler checking the reply
 * before it reaches the callback.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class TopicListRequest  {

	public static void requestTopicList(int uid, int groupId, int isHeadline, int pageNumber, ResultCallback<String> callback) {
		JSONObject body = new JSONObject();
		try {
			if (uid > 0) {
				body.put("uid", uid);
			}
			body.put("topicid", groupId);
			body.put("type", 2);
			body.put("pagenumber", pageNumber);
			body.put("vers", 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TextRequest.submit(new JsonResponseHandler(callback), body.toString(), 78);
	}
}
