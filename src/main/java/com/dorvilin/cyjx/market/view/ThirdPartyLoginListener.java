/*
 * Handles a click by calling loginWithQQ on the login dialog activity it holds.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class ThirdPartyLoginListener implements View.OnClickListener {
    final LoginDialogActivity activity;

    ThirdPartyLoginListener(LoginDialogActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View view) {
        activity.loginWithQQ();
    }
}
