package com.dorvilin.cyjx.market.view;

import android.view.View;

final class ForgotPasswordListener implements View.OnClickListener {
    final LoginDialogActivity activity;

    ForgotPasswordListener(LoginDialogActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View view) {
        activity.loginWithWeibo();
    }
}
