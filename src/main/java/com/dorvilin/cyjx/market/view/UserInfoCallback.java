/*
 * Reads the user's security details from a user-info reply into the activity's account. It then
 * rebinds the edit list on the UI thread so the security level row is computed again.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback implements ResultCallback {
    final PersonalEditActivity activity;

    UserInfoCallback(PersonalEditActivity personalEditActivity) {
        this.activity = personalEditActivity;
    }

    UserInfoCallback(PersonalEditActivity personalEditActivity, byte unused) {
        this(personalEditActivity);
    }

    @Override
    public final void onSuccess(Object result, int code) {
        try {
            JSONObject response = new JSONObject((String) result);
            // "userinfo" is read with optString and parsed again, so it works whether the field
            // holds a nested object or its string form.
            JSONObject userObject = new JSONObject(response.optString("userinfo"));
            // Missing keys give false and an empty string, which the adapter's rule rates as low.
            this.activity.userAccount.bindAnswer = userObject.optBoolean("bindanswer");
            this.activity.userAccount.email = userObject.optString("email");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The refresh is posted even when parsing fails.
        UIUtils.runOnUiThread(new UserInfoRefreshTask(this));
    }

    @Override
    public final void onFailure(int errorCode) {
    }
}
