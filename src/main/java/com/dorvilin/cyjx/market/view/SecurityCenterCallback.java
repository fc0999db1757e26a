/*
 * Receives the security center request result and hands it to UI-thread runnables. A success
 * passes the response text to SecurityCenterSuccessRunnable, and an error passes the code to
 * SecurityCenterErrorRunnable.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class SecurityCenterCallback implements ResultCallback {

    final SecurityCenterActivity activity;

    private SecurityCenterCallback(SecurityCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result, int code) {
        // The result is cast to String before the null check, so a non-String result throws even
        // without an activity.
        String json = (String) result;
        // With no activity, nothing is scheduled.
        if (activity != null) {
            UIUtils.runOnUiThread(new SecurityCenterSuccessRunnable(this, json));
        }
    }


    @Override
    public final void onError(int errorCode) {
        if (activity != null) {
            UIUtils.runOnUiThread(new SecurityCenterErrorRunnable(this, errorCode));
        }
    }

    SecurityCenterCallback(SecurityCenterActivity securityCenterActivity, byte unused) {
        this(securityCenterActivity);
    }

}
