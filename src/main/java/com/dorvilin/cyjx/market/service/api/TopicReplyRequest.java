/*
 * Submits a topic id, adding uid only when it is positive and accesskey only when it is non-null.
 * The raw response or error code goes to the callback that submitTopic stored.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import org.json.JSONException;
import org.json.JSONObject;

public final class TopicReplyRequest implements ResponseCallback {
    private ResultCallback<String> callback;

    /**
     * Both handlers use the callback without a null check, so submitTopic must have run with a
     * non-null callback before any reply arrives.
     */
    @Override
    public final void onError(int errorCode) {
        this.callback.onError(errorCode);
    }

    @Override
    public final void onResponse(String response, Request request) {
        this.callback.onSuccess(response, 1);
    }

    public final void submitTopic(int uid, String accessKey, int topicId, ResultCallback<String> resultCallback) {
        this.callback = resultCallback;
        JSONObject json = new JSONObject();
        try {
            if (uid > 0) {
                json.put("uid", uid);
            }
            if (accessKey != null) {
                json.put("accesskey", accessKey);
            }
            json.put("topicid", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, json.toString(), 82);
    }
}
