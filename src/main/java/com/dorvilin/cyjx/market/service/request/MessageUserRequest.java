/*
 * Asks, with request code 124, for the users of one message by sending msgid, uid and vers 2, then
 * forwards the reply or error code to the callback stored by send.
 */
package com.dorvilin.cyjx.market.service.request;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能    用户消息
 * @功能说明 通过消息ID、用户ID,获得这个消息的用户
 */
public final class MessageUserRequest implements ResponseCallback {

    private ResultCallback<String> callback;

    public final void send(int id, int uid, ResultCallback<String> callback) {
        this.callback = callback;

        JSONObject object = new JSONObject();
        try {
            // The id argument is sent under the key msgid, not id.
            object.put("msgid", id);
            object.put("uid", uid);
            object.put("vers", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(this, object.toString(), 124);
    }

    @Override
    public final void onError(int error) {
        // Requires send to have stored a non-null callback.
        callback.onFailure(error);
    }

    @Override
    public final void onResponse(String response, Request request) {
        try {
            // Exceptions from the caller's handler are printed and dropped here.
            callback.onSuccess(response, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
