/*
 * Opens the contact-information dialog when the attached view is clicked; the cancel and submit
 * listeners dismiss it.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class FeedBackShowDialogListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackShowDialogListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.contactDialog.show();
    }
}
