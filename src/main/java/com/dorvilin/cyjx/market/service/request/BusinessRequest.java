/*
 * Builds a JSON body about a business from integer ids, submits it through TextRequest.submit with
 * this object as the listener, and forwards the server reply or error code to a ResultCallback.
 * The two send methods differ only in the fields they write and the request code they pass, 113 or
 * 129. Both store the callback in one shared field, so a pending reply goes to whichever callback
 * was stored last.
 */
package com.dorvilin.cyjx.market.service.request;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能    商家
 * @功能说明 按商家id与类型发送请求
 */
public final class BusinessRequest implements ResponseCallback {
    /**
     * Set by each send method before submitting; onError and onResponse read it without a null
     * check, so a send must have stored a non-null callback first.
     */
    private ResultCallback<String> callback;

    public final void send(int busId, int uid, int type, String accesskey, ResultCallback<String> callback) {
        this.callback = callback;
        JSONObject object = new JSONObject();
        try {
            object.put("busid", busId);
            object.put("accesskey", accesskey);
            object.put("uid", uid);
            object.put("bustype", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, object.toString(), 113);
    }

    public final void sendByType(int busId, int busType, ResultCallback<String> callback) {
        this.callback = callback;

        JSONObject object = new JSONObject();
        try {
            object.put("busid", busId);
            object.put("bustype", busType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, object.toString(), 129);
    }

    @Override
    public final void onError(int error) {
        callback.onFailure(error);
    }

    @Override
    public final void onResponse(String response, Request request) {
        // Any exception thrown by the caller's onSuccess is caught and printed here instead of
        // propagating back into TextRequest.
        try {
            callback.onSuccess(response, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
