/*
 * Posts a caller-built JSON body through StringRequest under command 16 and passes the raw
 * response or error code straight to the callback. forward stores that callback on this instance
 * before submitting.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.StringRequest;

import org.json.JSONObject;

public final class ForwardCallback implements ResponseCallback {
    private ResultCallback<String> callback;

    public final void forward(JSONObject requestBody, ResultCallback<String> callback) {
        this.callback = callback;

        // requestBody must be non-null; its contents are sent without any checks.
        StringRequest.submit(this, requestBody.toString(), 16);
    }

    @Override
    public final void onError(int errCode) {
        callback.onError(errCode);
    }

    @Override
    public final void onResponse(String data, Request r) {
        callback.onSuccess(data, 1);
    }
}
