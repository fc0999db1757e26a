package com.dorvilin.cyjx.market.service.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

/**
 * Only checks that the body parses as a JSON object, then passes the original string through.
 * Anything else becomes onError(-1).
 */
final class BusPageCallback implements ResponseCallback {
    ResultCallback<String> cb2;

    public BusPageCallback(ResultCallback<String> cb2) {
        this.cb2 = cb2;
    }

    @Override
    public final void onError(int errorCode) {
        if (cb2 != null) {
            cb2.onError(errorCode);
        }
    }

    @Override
    public final void onResponse(String body, Request request) {
        JSONObject object = null;

        try {
            object = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With a null cb2 the reply is parsed and then dropped.
        if (cb2 != null) {
            if (object != null) {
                cb2.onSuccess(body, 1);
            } else {
                cb2.onError(-1);
            }
        }
    }

}
