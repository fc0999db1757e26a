/*
 * Handles a reply by checking whether the body parses as a JSON object. If it does, the original
 * text (not the parsed object) goes to the callback with code 1; a body that does not parse is
 * reported as onError(-1).
 */
package com.dorvilin.cyjx.market.service.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

final class BusPageCallback implements ResponseCallback {
    ResultCallback<String> callback;

    public BusPageCallback(ResultCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode) {
        if (callback != null) {
            callback.onError(errorCode);
        }
    }

    @Override
    public final void onResponse(String body, Request request) {
        // Parsing serves only as a validity test; the parsed object is never passed on.
        JSONObject object = null;

        try {
            object = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With a null callback the reply is parsed and then dropped.
        if (callback != null) {
            if (object != null) {
                callback.onSuccess(body, 1);
            } else {
                callback.onError(-1);
            }
        }
    }

}
