/*
 * Fetches one page of messages by msgid with request code 117, always sending pagenumber and vers
 * 2, and hands the reply or error code to the callback stored by send. A null callback turns both
 * outcomes into no-ops.
 */
package com.dorvilin.cyjx.market.service.request;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能    消息
 * @功能说明 通过消息id与分页页数，获得消息
 */
public final class PagedMessageRequest implements ResponseCallback {

    private ResultCallback<String> callback;

    public final void send(int uid, int msgid, int pageNumber, ResultCallback<String> callback) {
        this.callback = callback;

        JSONObject object = new JSONObject();
        try {
            // The uid is optional: a value of 0 or below omits it, so send(0, 5, 1, cb) submits
            // only msgid 5, pagenumber 1 and vers 2.
            if (uid > 0) {
                object.put("uid", uid);
            }
            object.put("msgid", msgid);
            object.put("pagenumber", pageNumber);
            object.put("vers", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(this, object.toString(), 117);
    }

    @Override
    public final void onError(int error) {
        if (callback != null)
            callback.onFailure(error);
    }

    @Override
    public final void onResponse(String response, Request request) {
        if (callback != null)
            callback.onSuccess(response, 1);
    }
}
