/*
 * On click, calls onCancel on the shared AppConfig.dialog if one is set, clears the field, then
 * finishes the dialog activity.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

import com.dorvilin.cyjx.market.service.AppConfig;

final class DialogConfirmListener implements View.OnClickListener {
    final MyDialogActivity activity;

    DialogConfirmListener(MyDialogActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        if (AppConfig.dialog != null) {
            AppConfig.dialog.onCancel();
        }
        // Reset whether or not a dialog was set, so the field is null after every click.
        AppConfig.dialog = null;
        activity.finish();
    }
}
