/*
 * Client for a six-step password reset exchange. Every step sends a "step" number and the username
 * under third argument 127; steps 3, 5 and 6 add two answers, a vcode, or a new password with a
 * token. One instance handles replies for all steps and keeps a single callback that each step
 * method overwrites. A reply that arrives after a later step has started therefore goes to that
 * later step's callback. Replies are forwarded as raw strings with code 1.
 */
package com.dorvilin.cyjx.market.service.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.device.TextRequest;

public final class PasswordResetRequest implements ResponseCallback {
    private ResultCallback<String> callback;

    /**
     * Steps 1, 2 and 4 send the same fields and differ only in the step number.
     */
    public final void requestStep1(String username, final ResultCallback<String> callback) {
        this.callback = callback;
        JSONObject object = new JSONObject();
        try {

            object.put("step", 1);
            object.put("username", username);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(this, object.toString(), 127);
    }

    public final void requestStep2(String username, final ResultCallback<String> callback) {
        this.callback = callback;
        JSONObject object = new JSONObject();
        try {

            object.put("step", 2);
            object.put("username", username);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(this, object.toString(), 127);
    }

    public final void requestStep3(String username, String answer1, String answer2, final ResultCallback<String> callback) {
        this.callback = callback;
        JSONObject object = new JSONObject();
        try {
            object.put("step", 3);
            object.put("username", username);
            object.put("answer1", answer1);
            object.put("answer2", answer2);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(this, object.toString(), 127);
    }

    public final void requestStep4(String username, final ResultCallback<String> callback) {
        this.callback = callback;
        JSONObject object = new JSONObject();
        try {

            object.put("step", 4);
            object.put("username", username);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(this, object.toString(), 127);
    }

    public final void requestStep5(String username, String vcode, final ResultCallback<String> callback) {
        this.callback = callback;
        JSONObject object = new JSONObject();
        try {

            object.put("step", 5);
            object.put("username", username);
            object.put("vcode", vcode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(this, object.toString(), 127);
    }

    /**
     * Sends the new password as "loginpwd" together with the token.
     */
    public final void requestStep6(String username, String loginPwd, String token, final ResultCallback<String> callback) {
        this.callback = callback;
        JSONObject object = new JSONObject();
        try {

            object.put("step", 6);
            object.put("username", username);
            object.put("loginpwd", loginPwd);
            object.put("token", token);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(this, object.toString(), 127);
    }

    /**
     * There is no null check here, so a step method must have set callback before any error or
     * reply arrives.
     */
    @Override
    public final void onError(int errorCode) {
        callback.onError(errorCode);
    }

    @Override
    public final void onResponse(String response, Request request) {
        // Exceptions thrown by callback.onSuccess are caught and printed, so they do not reach the
        // caller of onResponse.
        try {
            callback.onSuccess(response, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
