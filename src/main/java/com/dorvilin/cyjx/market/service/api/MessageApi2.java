/*
 * Sends friend requests and friend responses. Both public methods share post, which builds a JSON
 * of uid, fromuid and accesskey; the two differ only in command id, 45 or 46. The raw server reply
 * reaches the caller through ApiCallbackAdapter.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息相关的API
 */
public final class MessageApi2 {
    /**
     * 发好友请求
     */
    public static void sendFriendRequest(int uid, int fromuid, String accesskey, ResultCallback<String> callback) {
        post(uid, fromuid, accesskey, callback, 45);
    }

    public static void sendFriendResponse(int uid, int fromuid, String accesskey, ResultCallback<String> callback) {
        post(uid, fromuid, accesskey, callback, 46);
    }

    private static void post(int uid, int fromuid, String accesskey, ResultCallback<String> callback, int commandId) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("uid", uid);
            jo.put("fromuid", fromuid);
            jo.put("accesskey", accesskey);
            // Submission is inside the try, so a JSON failure means no request and no callback at
            // all.
            TextRequest.submit(new ApiCallbackAdapter(callback), jo.toString(), commandId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
