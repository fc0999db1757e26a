/*
 * Runs one tick of the mailbox resend countdown on the UI thread.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

final class CountdownRunnable implements Runnable {
    final MailBoxCountdownTask task;

    CountdownRunnable(MailBoxCountdownTask mailBoxCountdownTask) {
        task = mailBoxCountdownTask;
    }

    @Override
    public final void run() {
        if (task.fragment.countdown > 0) {
            // The post-decrement shows the value before lowering it, so from 60 the button reads
            // 60 s down to 1 s; at 0 the task is cancelled and resend is re-enabled.
            task.fragment.sendCodeButton.setText(task.fragment.countdown-- + " s");
        } else if (task.fragment.countdownTask != null) {
            task.fragment.countdownTask.cancel();
            task.fragment.enableResend(task.fragment.resendText);
        }
    }
}
