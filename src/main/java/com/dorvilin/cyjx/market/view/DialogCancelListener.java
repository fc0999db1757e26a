/*
 * Finishes the dialog activity on click and clears the shared AppConfig.dialog without calling any
 * of its callbacks.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.util.idialog.DialogImp;

final class DialogCancelListener implements View.OnClickListener {
    final MyDialogActivity activity;

    DialogCancelListener(MyDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // finish() only schedules the close, so the lines after it still run.
        activity.finish();
        if (AppConfig.dialog != null) {
            DialogImp dialog = AppConfig.dialog;
        }
        AppConfig.dialog = null;
    }
}
