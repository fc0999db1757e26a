/*
 * Handles the server reply to an avatar upload. On success it stores the returned "avatar" URL on
 * the activity's account and reports with genderCode. On failure it reports with defaultGender,
 * the field that ShowUpdateResultTask checks for failure.
 */
package com.dorvilin.cyjx.market.view;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class AvatarUploadCallback implements ResultCallback {
    final PersonalEditActivity activity;
    int requestCode;

    @Override
    public final void onSuccess(Object result, int requestId) {
        try {
            // optString gives an empty string when the key is absent. If parsing throws, avatarUrl
            // keeps its old value and the success report still follows.
            this.activity.userAccount.avatarUrl = new JSONObject((String) result).optString("avatar");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PersonalEditActivity.showAvatarResult(this.activity, this.activity.genderCode);
    }

    public AvatarUploadCallback(PersonalEditActivity personalEditActivity, int i) {
        this.activity = personalEditActivity;
        this.requestCode = 100;
    }

    @Override
    public final void onFailure(int requestId) {
        PersonalEditActivity.showAvatarResult(this.activity, this.activity.defaultGender);
    }
}
