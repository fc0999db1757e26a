/*
 * Submits a message under request code 125, with vers fixed at 2 in every form. Three send methods
 * build the JSON body with a growing set of fields. The basic form has no recipient, the second
 * adds toid, and the third adds toid plus an isdirect flag. Each method stores its callback in the
 * shared field, and the reply or error code for any of them goes to whichever callback was stored
 * last.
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
 * @功能说明 用于发送消息
 */
public final class MessageSendRequest implements ResponseCallback {
    private ResultCallback<String> callback;

    public final void sendMessage(int uid, String accesskey, int msgid, String devicemodel, String content, ResultCallback<String> callback) {
        this.callback = callback;

        JSONObject object = new JSONObject();
        // The catch only prints the exception; any fields put before the failure are still
        // submitted.
        try {
            object.put("uid", uid);
            object.put("accesskey", accesskey);
            object.put("msgid", msgid);
            object.put("devicemodel", devicemodel);
            object.put("content", content);
            object.put("vers", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(this, object.toString(), 125);
    }


    /**
     * Produces the same body as sendMessage, with toid added from toUid.
     */
    public final void sendMessageTo(int toUid, int uid, String accesskey, int msgid, String devicemodel, String content, ResultCallback<String> callback) {
        this.callback = callback;

        JSONObject object = new JSONObject();
        try {
            object.put("toid", toUid);
            object.put("uid", uid);
            object.put("accesskey", accesskey);
            object.put("msgid", msgid);
            object.put("devicemodel", devicemodel);
            object.put("content", content);
            object.put("vers", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(this, object.toString(), 125);
    }

    /**
     * Produces the same body as sendMessageTo, with isdirect added; the boolean is written into
     * the JSON as true or false.
     */
    public final void sendMessageDirect(int toUid, int uid, String accesskey, int msgid, String devicemodel, String content, boolean direct, ResultCallback<String> callback) {
        this.callback = callback;

        JSONObject object = new JSONObject();
        try {
            object.put("toid", toUid);
            object.put("uid", uid);
            object.put("accesskey", accesskey);
            object.put("msgid", msgid);
            object.put("devicemodel", devicemodel);
            object.put("content", content);
            object.put("vers", 2);
            object.put("isdirect", direct);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(this, object.toString(), 125);
    }

    @Override
    public final void onError(int error) {
        // These null checks mean that a null callback passed to any send method makes the reply
        // silently dropped.
        if (callback != null)
            callback.onFailure(error);
    }

    @Override
    public final void onResponse(String response, Request request) {
        if (callback != null)
            callback.onSuccess(response, 1);
    }
}
