/*
 * After a code is mailed, shows the target address, saves the send time under sendTimeKey,
 * disables resend and starts a 60-tick countdown.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

import com.dorvilin.cyjx.market.util.SpUtils;

import java.util.Timer;

final class MailBoxSendSuccessRunnable implements Runnable {
    /**
     * All instances share one Timer thread; tasks run there, which is why the countdown task posts
     * its view work back to the UI thread.
     */
    private static final Timer COUNTDOWN_TIMER = new Timer();

    final MailBoxSendCallback callback;

    MailBoxSendSuccessRunnable(MailBoxSendCallback mailBoxSendCallback) {
        callback = mailBoxSendCallback;
    }

    @Override
    public final void run() {
        callback.fragment.boundMailText.setText("\u9a8c\u8bc1\u7801\u5df2\u7ecf\u53d1\u9001\u81f3" + callback.fragment.mailAddress);
        callback.fragment.boundMailText.setVisibility(View.VISIBLE);
        SpUtils.putLong(callback.fragment.activity, VerifyMailBoxFragment.sendTimeKey, System.currentTimeMillis());
        callback.fragment.disableResend();
        callback.fragment.countdown = 60;
        callback.fragment.countdownTask = new MailBoxCountdownTask(callback.fragment, (byte) 0);
        // The first tick runs at once and later ones about every 998 ms, so 60 ticks span roughly
        // a minute.
        COUNTDOWN_TIMER.schedule(callback.fragment.countdownTask, 0, 998);
        if (callback.fragment.loadingDialog != null && callback.fragment.loadingDialog.isShowing()) {
            callback.fragment.loadingDialog.dismiss();
        }
    }
}
