/*
 * Asks the server, with request code 116, for one page of comments for an id and passes the raw
 * response string or error code to the ResultCallback held in a field between send and the reply.
 */
package com.dorvilin.cyjx.market.service.request;

import com.dorvilin.cyjx.market.service.api.ResponseCallback;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能    评论
 * @功能说明 获得评论分页列表
 */
public final class CommentPageRequest implements ResponseCallback {
    private ResultCallback<String> callback;

    public final void send(int id, int pageNumber, ResultCallback<String> callback) {
        this.callback = callback;

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("id", id);
            requestJson.put("pagenumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(this, requestJson.toString(), 116);
    }

    @Override
    public final void onError(int error) {
        // If send was given a null callback, errors and responses are dropped here instead of
        // throwing.
        if (callback != null)
            callback.onFailure(error);
    }

    @Override
    public final void onResponse(String response, Request request) {
        if (callback != null)
            callback.onSuccess(response, 1);
    }
}
