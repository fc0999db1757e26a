/*
 * Posts content for a user under request code 122, with the int type argument sent under the key
 * appid. It passes the raw reply or error code to the callback stored by send.
 */
package com.dorvilin.cyjx.market.service.request;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能说明 提交内容（uid、accesskey、appid、content）
 */
public final class PostContentRequest implements ResponseCallback {
    private ResultCallback<String> callback;

    public final void send(int uid, String accesskey, int type, String content, ResultCallback<String> callback) {
        this.callback = callback;

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("uid", uid);
            requestJson.put("accesskey", accesskey);
            // The parameter named type is written under the key appid, not type.
            requestJson.put("appid", type);
            requestJson.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(this, requestJson.toString(), 122);

    }

    @Override
    public final void onError(int error) {
        // Needs a non-null callback stored by send.
        callback.onFailure(error);
    }

    @Override
    public final void onResponse(String response, Request request) {
        try {
            // Wrapped so that an exception thrown by the caller's onSuccess is printed rather than
            // propagated into the response path.
            callback.onSuccess(response, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
