/*
 * Receives the security-question list and moves the outcome to the UI thread. Success queues
 * SecurityQuestionsSuccessRunnable, which formats and shows both questions; failure queues
 * SecurityQuestionsErrorRunnable to show the error state.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the first two entries of list and appends their question text to question1Prefix and
 * question2Prefix, then updates the views on the UI thread.
 */
final class SecurityQuestionsCallback implements ResultCallback {
    final VerifySecurityFragment fragment;

    private SecurityQuestionsCallback(VerifySecurityFragment verifySecurityFragment) {
        fragment = verifySecurityFragment;
    }

    SecurityQuestionsCallback(VerifySecurityFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onSuccess(Object result, int requestId) {
        try {
            // getJSONArray throws if list is missing, and getJSONObject(1) throws if it holds
            // fewer than two entries. For example, a one-entry list updates only question1Prefix
            // before the catch.
            JSONArray questions = new JSONObject((String) result).getJSONArray("list");
            fragment.question1Prefix += questions.getJSONObject(0).optString("question");
            fragment.question2Prefix += questions.getJSONObject(1).optString("question");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Queued even after a parse error, so the content view shows whatever the prefixes hold.
        UIUtils.runOnUiThread(new SecurityQuestionsSuccessRunnable(this));
    }

    @Override
    public final void onFailure(int errorCode) {
        UIUtils.runOnUiThread(new SecurityQuestionsErrorRunnable(this));
    }
}
