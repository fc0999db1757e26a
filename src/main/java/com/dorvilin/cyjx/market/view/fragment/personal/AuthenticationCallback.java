/*
 * Receives the password-check result for AuthenticationFragment. It wraps both outcomes in a
 * Runnable handed to UIUtils.runOnUiThread, since both paths update views and the progress dialog.
 * The success result is cast to String.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.UIUtils;

final class AuthenticationCallback implements ResultCallback {
    final AuthenticationFragment fragment;

    AuthenticationCallback(AuthenticationFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onFailure(int code) {
	UIUtils.runOnUiThread(new AuthenticationErrorTask(this, code));
    }

    @Override
    public final void onSuccess(Object result, int code) {
	UIUtils.runOnUiThread(new AuthenticationSuccessTask(this, (String) result));
    }
}
