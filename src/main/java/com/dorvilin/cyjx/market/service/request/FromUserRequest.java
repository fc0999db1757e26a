/*
 * Sends a uid and a fromuid under request code 107 and passes the raw reply string or error code
 * straight to the ResultCallback stored by send. The callback lives in one field, so a second send
 * on the same instance replaces the target of any pending reply.
 */
package com.dorvilin.cyjx.market.service.request;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能说明 获取用户信息
 */
public final class FromUserRequest implements ResponseCallback {

    private ResultCallback<String> callback;

    public final void send(int uid, int fromUid, ResultCallback<String> callback) {
        this.callback = callback;

        JSONObject object = new JSONObject();
        try {
            object.put("uid", uid);
            object.put("fromuid", fromUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(this, object.toString(), 107);
    }

    @Override
    public final void onError(int error) {
        // Relies on send having run with a non-null callback.
        callback.onFailure(error);
    }

    @Override
    public final void onResponse(String response, Request request) {
        callback.onSuccess(response, 1);
    }
}
