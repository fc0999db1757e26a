/*
 * Closes the contact dialog without reading its inputs, unlike FeedBackSubmitListener, which
 * stores them first.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class FeedBackCancelListener implements android.view.View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackCancelListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.contactDialog.dismiss();
    }
}
