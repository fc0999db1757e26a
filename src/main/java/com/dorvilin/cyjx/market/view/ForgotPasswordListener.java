/*
 * Handles a click by calling loginWithWeibo on the login dialog activity; the listener holds only
 * that activity reference.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class ForgotPasswordListener implements View.OnClickListener {
    final LoginDialogActivity activity;

    ForgotPasswordListener(LoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.loginWithWeibo();
    }
}
