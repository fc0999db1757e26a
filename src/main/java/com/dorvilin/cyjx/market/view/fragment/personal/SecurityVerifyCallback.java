/*
 * Parses the reply to a security-answer check and moves the outcome to the UI thread. A parsed
 * reply queues SecurityVerifyResultRunnable with both flags and the token. A parse or request
 * failure queues SecurityVerifyErrorRunnable.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SecurityVerifyCallback implements ResultCallback {
    final VerifySecurityFragment fragment;

    private SecurityVerifyCallback(VerifySecurityFragment verifySecurityFragment) {
        fragment = verifySecurityFragment;
    }

    SecurityVerifyCallback(VerifySecurityFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onSuccess(Object result, int requestId) {
        String response = (String) result;
        try {
            JSONObject json = new JSONObject(response);
            // optBoolean gives false for a missing key, so an absent answer flag counts as a wrong
            // answer.
            boolean answer1Correct = json.optBoolean("answer1");
            boolean answer2Correct = json.optBoolean("answer2");
            String token = json.optString("token");
            UIUtils.runOnUiThread(new SecurityVerifyResultRunnable(this, answer1Correct, answer2Correct, token));
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed body reuses code 101, so it shows the same toast as a reported 101
            // failure.
            UIUtils.runOnUiThread(new SecurityVerifyErrorRunnable(this, 101));
        }
    }

    @Override
    public final void onFailure(int errorCode) {
        UIUtils.runOnUiThread(new SecurityVerifyErrorRunnable(this, errorCode));
    }
}
