/*
 * On click, finishes the dialog activity, then calls onConfirm on the shared AppConfig.dialog if
 * set, and clears the field.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.service.AppConfig;

final class DialogDismissListener implements View.OnClickListener {
    final MyDialogActivity activity;

    DialogDismissListener(MyDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        activity.finish();
        if (AppConfig.dialog != null) {
            // finish() only schedules destruction, so this callback still runs while the activity
            // is alive.
            AppConfig.dialog.onConfirm();
        }
        AppConfig.dialog = null;
    }
}
