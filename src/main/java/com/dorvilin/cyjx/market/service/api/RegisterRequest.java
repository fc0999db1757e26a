package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.net.protocol.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a four-step registration under one request type. Each step sends "step" 1 to 4 with its
 * own fields.
 */
public final class RegisterRequest implements ResponseCallback {
    private ResultCallback<String> callback;

    /**
     * Each step method replaces the stored callback. If a second step is issued before the first
     * answers, both responses go to the newer callback.
     */
    public final void sendCredentials(String str, String str2, ResultCallback<String> resultCallback) {
        this.callback = resultCallback;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("step", 1);
            jSONObject.put("username", str);
            jSONObject.put("loginpwd", str2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, jSONObject.toString(), 128);
    }

    /**
     * Step 2 identifies the account by uid and access key.
     */
    public final void verifyAccount(int i, String str, ResultCallback<String> resultCallback) {
        this.callback = resultCallback;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("step", 2);
            jSONObject.put("uid", i);
            jSONObject.put("accesskey", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, jSONObject.toString(), 128);
    }

    /**
     * Step 3 pairs id1 with a1 and id2 with a2.
     */
    public final void submitSecurityAnswers(int i, String str, int i2, int i3, String str2, String str3, ResultCallback<String> resultCallback) {
        this.callback = resultCallback;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("step", 3);
            jSONObject.put("uid", i);
            jSONObject.put("accesskey", str);
            jSONObject.put("id1", i2);
            jSONObject.put("id2", i3);
            jSONObject.put("a1", str2);
            jSONObject.put("a2", str3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, jSONObject.toString(), 128);
    }

    /**
     * Step 4 attaches an email to the account given by uid and access key.
     */
    public final void submitEmail(int i, String str, String str2, ResultCallback<String> resultCallback) {
        this.callback = resultCallback;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("step", 4);
            jSONObject.put("uid", i);
            jSONObject.put("email", str2);
            jSONObject.put("accesskey", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(this, jSONObject.toString(), 128);
    }

    @Override
    public final void onError(int i) {
        // A step method must have set the callback before any response or error arrives.
        this.callback.onError(i);
    }

    @Override
    public final void onResponse(String str, Request request) {
        // The raw body is passed on unparsed. Exceptions thrown by the callback are logged and
        // swallowed.
        try {
            this.callback.onSuccess(str, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
