/*
 * Requests one page of messages selected by message id and message type under request code 114.
 * The uid and accesskey are sent along, and the raw reply or error code is delivered to the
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
 * @功能    消息
 * @功能说明 通过消息id与消息类型，分页获得消息
 */
public final class MessageTypeRequest implements ResponseCallback {

    private ResultCallback<String> callback;

    public final void send(int pageNumber, int uid, int msgid, int msgtype, String accesskey, ResultCallback<String> callback) {
        this.callback = callback;

        JSONObject requestJson = new JSONObject();
        // All five fields are always written, so a page number of 0 or below is sent as is rather
        // than omitted.
        try {
            requestJson.put("pagenumber", pageNumber);
            requestJson.put("accesskey", accesskey);
            requestJson.put("uid", uid);
            requestJson.put("msgid", msgid);
            requestJson.put("msgtype", msgtype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, requestJson.toString(), 114);
    }

    @Override
    public final void onError(int error) {
        callback.onFailure(error);
    }

    @Override
    public final void onResponse(String response, Request request) {
        // An exception from the caller's onSuccess is printed and swallowed, so it does not reach
        // TextRequest.
        try {
            callback.onSuccess(response, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
