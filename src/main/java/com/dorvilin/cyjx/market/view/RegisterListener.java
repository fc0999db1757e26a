/*
 * Handles a click by calling cancelLogin on the login dialog activity it holds.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class RegisterListener implements View.OnClickListener {
    final LoginDialogActivity activity;

    RegisterListener(LoginDialogActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View view) {
        activity.cancelLogin();
    }
}
