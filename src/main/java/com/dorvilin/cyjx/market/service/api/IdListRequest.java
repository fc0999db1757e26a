/*
 * Sends uid, accesskey and a one-element "idlist" array under third argument 69, and delivers the
 * raw reply string with code 1. The instance is its own response handler and stores one callback,
 * so reusing it for a second call replaces the target of any pending reply.
 */
package com.dorvilin.cyjx.market.service.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.device.TextRequest;

public final class IdListRequest implements ResponseCallback {
    private ResultCallback<String> callback;

    public final void requestIdList(int uid, String accessKey,
            int[] idlist, final ResultCallback<String> callback) {
        JSONObject object = new JSONObject();
        this.callback = callback;
        try {

            object.put("uid", uid);
            object.put("accesskey", accessKey);
            JSONArray jsonArray = new JSONArray();
            // Only the first id is sent
            for (int i = 0; i <= 0; i++) {
                jsonArray.put(idlist[0]);
            }
            object.put("idlist", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, object.toString(), 69);
    }

    @Override
    public final void onError(int errorCode) {
        if (callback != null) {
            callback.onError(errorCode);
        }
    }

    @Override
    public final void onResponse(String response, Request request) {
        if (callback != null) {
            callback.onSuccess(response, 1);
        }
    }
}
