/*
 * Handles a click by calling closeDialog on the login dialog activity; the listener keeps no state
 * besides that activity.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class CloseLoginListener implements View.OnClickListener {
    final LoginDialogActivity activity;

    CloseLoginListener(LoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.closeDialog();
    }
}
