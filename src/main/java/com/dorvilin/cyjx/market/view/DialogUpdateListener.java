/*
 * On click, calls onDismiss on the shared AppConfig.dialog if set, clears the field, then finishes
 * the dialog activity.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.service.AppConfig;

final class DialogUpdateListener implements View.OnClickListener {
    final MyDialogActivity activity;

    DialogUpdateListener(MyDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (AppConfig.dialog != null) {
            AppConfig.dialog.onDismiss();
        }
        // Reset whether or not a dialog was set.
        AppConfig.dialog = null;
        activity.finish();
    }
}
