/*
 * Drives a four-step account flow against one endpoint. Each method puts a "step" value from 1 to
 * 4 and that step's fields into the body, then submits this instance as the handler. Every method
 * overwrites the single callback field, so a reply goes to the callback of the most recent call.
 * Steps 2 to 4 all send uid and accesskey; step 1 sends only the username and password.
 */
package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterRequest implements ResponseCallback {
    private ResultCallback<String> callback;

    public final void sendCredentials(String username, String password, ResultCallback<String> resultCallback) {
        this.callback = resultCallback;
        JSONObject json = new JSONObject();
        try {
            json.put("step", 1);
            json.put("username", username);
            json.put("loginpwd", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, json.toString(), 128);
    }

    public final void verifyAccount(int uid, String accessKey, ResultCallback<String> resultCallback) {
        this.callback = resultCallback;
        JSONObject json = new JSONObject();
        try {
            json.put("step", 2);
            json.put("uid", uid);
            json.put("accesskey", accessKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, json.toString(), 128);
    }

    /**
     * id1 pairs with a1 and id2 with a2, so each answer must be passed in the same position as its
     * question id.
     */
    public final void submitSecurityAnswers(int uid, String accessKey, int questionId1, int questionId2, String answer1, String answer2, ResultCallback<String> resultCallback) {
        this.callback = resultCallback;
        JSONObject json = new JSONObject();
        try {
            json.put("step", 3);
            json.put("uid", uid);
            json.put("accesskey", accessKey);
            json.put("id1", questionId1);
            json.put("id2", questionId2);
            json.put("a1", answer1);
            json.put("a2", answer2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, json.toString(), 128);
    }

    public final void submitEmail(int uid, String accessKey, String email, ResultCallback<String> resultCallback) {
        this.callback = resultCallback;
        JSONObject json = new JSONObject();
        try {
            json.put("step", 4);
            json.put("uid", uid);
            json.put("email", email);
            json.put("accesskey", accessKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, json.toString(), 128);
    }

    /**
     * The callback is used without a check, so one of the send methods must have set a non-null
     * callback first.
     */
    @Override
    public final void onError(int errorCode) {
        this.callback.onError(errorCode);
    }

    @Override
    public final void onResponse(String body, Request request) {
        // Any exception thrown by the caller's onSuccess is caught and logged here, so it does not
        // reach the request layer.
        try {
            this.callback.onSuccess(body, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
