package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

/**
 * Each wrong answer shows its own hint and clears its own input. showInputNewPassword gets the token only
 * when both answers are correct. The loading dialog is dismissed in every case.
 */
final class SecurityVerifyResultRunnable implements Runnable {
    final SecurityVerifyCallback callback;
    final boolean answer1;
    final boolean answer2;
    final String token;

    SecurityVerifyResultRunnable(SecurityVerifyCallback securityVerifyCallback, boolean answer1, boolean answer2, String token) {
        callback = securityVerifyCallback;
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.token = token;
    }

    @Override
    public final void run() {
        if (!answer1) {
            callback.fragment.answer1Hint.setVisibility(View.VISIBLE);
            callback.fragment.answer1Input.setText("");
        }
        if (!answer2) {
            callback.fragment.answer2Hint.setVisibility(View.VISIBLE);
            callback.fragment.answer2Input.setText("");
        }
        if (answer1 && answer2) {
            callback.fragment.activity.showInputNewPassword(token);
        }
        if (callback.fragment.loadingDialog != null && callback.fragment.loadingDialog.isShowing()) {
            callback.fragment.loadingDialog.dismiss();
        }
    }
}
