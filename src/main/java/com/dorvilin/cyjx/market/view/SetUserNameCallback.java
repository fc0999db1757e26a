/*
 * Moves the result of the set-username request to the UI thread. SetUserNameSuccessRunnable
 * handles success and SetUserNameErrorRunnable handles failure with the error code.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class SetUserNameCallback implements ResultCallback {

    final SetUserNameAndPwdActivity activity;

    SetUserNameCallback(SetUserNameAndPwdActivity setUserNameAndPwdActivity) {
        activity = setUserNameAndPwdActivity;
    }

    @Override
    public final void onSuccess(Object result, int code) {
        UIUtils.runOnUiThread(new SetUserNameSuccessRunnable(this));
    }


    @Override
    public final void onError(int errorCode) {
        UIUtils.runOnUiThread(new SetUserNameErrorRunnable(this, errorCode));
    }
}
