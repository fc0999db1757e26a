/*
 * Reports the signature upload result through the activity's showSignResult, passing genderCode on
 * success and defaultGender on failure, the markers that ShowUpdateResultTask checks.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

final class SignUploadCallback implements ResultCallback {
    final PersonalEditActivity activity;

    SignUploadCallback(PersonalEditActivity personalEditActivity) {
        this.activity = personalEditActivity;
    }

    @Override
    public final void onSuccess(Object result, int code) {
        PersonalEditActivity.showSignResult(this.activity, this.activity.genderCode);
    }

    @Override
    public final void onFailure(int errorCode) {
        PersonalEditActivity.showSignResult(this.activity, this.activity.defaultGender);
    }
}
