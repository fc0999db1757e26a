/*
 * Timer task that runs one countdown step for BindingMailboxFragment. It posts a
 * MailboxCountdownTick through UIUtils.runOnUiThread so the view changes are not made on the
 * Timer's background thread.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.util.UIUtils;

import java.util.TimerTask;

final class MailboxCountdownTask extends TimerTask {
    final BindingMailboxFragment fragment;

    MailboxCountdownTask(BindingMailboxFragment owner) {
	super();
	this.fragment = owner;
    }

    @Override
    public final void run() {
	UIUtils.runOnUiThread(new MailboxCountdownTick(this));
    }
}
