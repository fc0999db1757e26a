/*
 * One countdown step for the resend button. It shows the current value and then decrements it.
 * When the value reaches zero, it cancels the timer task and enables resending.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

final class MailboxCountdownTick implements Runnable {
    final MailboxCountdownTask task;

    MailboxCountdownTick(MailboxCountdownTask task) {
	this.task = task;
    }

    @Override
    public final void run() {
	if (this.task.fragment.countdown > 0) {
	    // The post-decrement shows the value before lowering it. Starting from 60, the button
	    // reads "60 s" down to "1 s", and the next tick finds 0 and stops.
	    this.task.fragment.sendButton.setText(this.task.fragment.countdown-- + " s");
	} else if (this.task.fragment.countdownTask != null) {
	    this.task.fragment.countdownTask.cancel();
	    this.task.fragment.enableResend();
	}
    }
}
