/*
 * Requests a user's friend list with request code 109 and forwards the reply or error code to the
 * ResultCallback stored by send.
 */
package com.dorvilin.cyjx.market.service.request;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能    好友
 * @功能说明 好友列表（分页）
 */
public final class FriendListRequest implements ResponseCallback {
    private ResultCallback<String> callback;

    public final void send(int uid, int pageNumber, ResultCallback<String> callback) {
        this.callback = callback;

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("uid", uid);
            // A page of 0 or below leaves pagenumber out, so page 0 sends only the uid field.
            if (pageNumber > 0) {
                requestJson.put("pagenumber", pageNumber);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(this, requestJson.toString(), 109);
    }

    @Override
    public final void onError(int error) {
        // There is no null check here, so send must have stored a non-null callback before the
        // reply arrives.
        callback.onFailure(error);
    }

    @Override
    public final void onResponse(String response, Request request) {
        callback.onSuccess(response, 1);
    }
}
