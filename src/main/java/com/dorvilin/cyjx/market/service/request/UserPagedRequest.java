/*
 * Requests one page of a user's information under request code 108, sending id as uid and fromId
 * as fromuid. It forwards the reply or error code to the callback stored by send.
 */
package com.dorvilin.cyjx.market.service.request;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能    用户信息
 * @功能说明 某一用户的信息（分页）
 */
public final class UserPagedRequest implements ResponseCallback {

    private ResultCallback<String> callback;

    public final void send(int id, int pageNumber, int fromId, ResultCallback<String> callback) {

        this.callback = callback;

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("uid", id);
            // A page of 0 or below leaves pagenumber out; for example, send(7, 0, 3, cb) submits
            // only uid 7 and fromuid 3.
            if (pageNumber > 0) {
                requestJson.put("pagenumber", pageNumber);
            }
            requestJson.put("fromuid", fromId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, requestJson.toString(), 108);

    }

    @Override
    public final void onError(int error) {
        // Relies on send having stored a non-null callback, since there is no null check here.
        callback.onFailure(error);
    }

    @Override
    public final void onResponse(String response, Request request) {
        callback.onSuccess(response, 1);
    }
}
