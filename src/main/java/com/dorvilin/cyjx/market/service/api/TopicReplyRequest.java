package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * submitTopic sets the callback, and it must be called before any response or error arrives.
 */
public final class TopicReplyRequest implements ResponseCallback {
    private ResultCallback<String> callback;

    @Override
    public final void onError(int i) {
        this.callback.onError(i);
    }

    @Override
    public final void onResponse(String str, Request request) {
        this.callback.onSuccess(str, 1);
    }

    public final void submitTopic(int i, String str, int i2, ResultCallback<String> resultCallback) {
        this.callback = resultCallback;
        JSONObject jSONObject = new JSONObject();
        try {
            // The uid is sent only when positive and the access key only when non-null; topicid is
            // always sent.
            if (i > 0) {
                jSONObject.put("uid", i);
            }
            if (str != null) {
                jSONObject.put("accesskey", str);
            }
            jSONObject.put("topicid", i2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, jSONObject.toString(), 82);
    }
}
