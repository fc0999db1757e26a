package com.dorvilin.cyjx.market.view;

import android.view.View;

final class CloseLoginListener implements View.OnClickListener {
    final LoginDialogActivity activity;

    CloseLoginListener(LoginDialogActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View view) {
        activity.closeDialog();
    }
}
