package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the answer1 and answer2 flags and a token, then hands them to the UI thread. Absent flags
 * read as false and an absent token as an empty string.
 */
final class SecurityVerifyCallback implements ResultCallback {
    final VerifySecurityFragment fragment;

    private SecurityVerifyCallback(VerifySecurityFragment verifySecurityFragment) {
        fragment = verifySecurityFragment;
    }

    SecurityVerifyCallback(VerifySecurityFragment fragment2, byte b) {
        this(fragment2);
    }

    @Override
    public final void onSuccess(Object result, int requestId) {
        String str = (String) result;
        try {
            JSONObject jSONObject = new JSONObject(str);
            boolean optBoolean = jSONObject.optBoolean("answer1");
            boolean optBoolean2 = jSONObject.optBoolean("answer2");
            String optString = jSONObject.optString("token");
            UIUtils.runOnUiThread(new SecurityVerifyResultRunnable(this, optBoolean, optBoolean2, optString));
        } catch (JSONException e) {
            e.printStackTrace();
            UIUtils.runOnUiThread(new SecurityVerifyErrorRunnable(this, 101));
        }
    }

    @Override
    public final void onFailure(int errorCode) {
        UIUtils.runOnUiThread(new SecurityVerifyErrorRunnable(this, errorCode));
    }
}
