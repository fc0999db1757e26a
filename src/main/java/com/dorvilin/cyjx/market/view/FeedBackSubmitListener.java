/*
 * Copies the dialog's emailInput, qqInput and phoneInput text into activity fields, saves them
 * through activity.saveContactInfo, then closes the dialog.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class FeedBackSubmitListener implements android.view.View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackSubmitListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.emailAddress = activity.emailInput.getText().toString();
        activity.qqNumber = activity.qqInput.getText().toString();
        activity.phoneNumber = activity.phoneInput.getText().toString();
        // Called after the three assignments, so saving runs with the text just read from the
        // dialog.
        activity.saveContactInfo();
        activity.contactDialog.dismiss();
    }
}
