/*
 * Handles a successful verification-mail send. It confirms with a toast, tells the user which
 * address got the mail, records the send time and starts a 60-step resend countdown. The countdown
 * runs through MailboxCountdownTask and MailboxCountdownTick.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.SpUtils;
import com.dorvilin.cyjx.market.util.ToastUtils;

import java.util.Timer;

final class MailboxSendSuccessTask implements Runnable {
    /**
     * One static Timer, and so one background thread, serves every countdown started by this
     * class.
     */
    private static final Timer COUNTDOWN_TIMER = new Timer();

    final MailboxSendCallback owner;

    MailboxSendSuccessTask(MailboxSendCallback fragment) {
	this.owner = fragment;
    }

    @Override
    public final void run() {
	ToastUtils.show(this.owner.fragment.activity, "发送成功", true, 180);
	// The address shown is the typed email with full-width characters converted to half-width.
	this.owner.fragment.tipText.setText("提示：\n邮件已发送至" + AndroidUtil.fullWidthToHalfWidth(this.owner.fragment.emailInput.getText().toString()) + "请到您的邮箱进行确认绑定。");
	this.owner.fragment.sendButton.setClickable(false);
	// The send time is saved under "activation_email_time" in shared preferences, so it persists
	// beyond this fragment.
	SpUtils.putLong(this.owner.fragment.activity, "activation_email_time", System.currentTimeMillis());
	this.owner.fragment.disableResend();
	// The counter must be set before scheduling, because the first tick runs at once with no delay
	// and shows the current value.
	this.owner.fragment.countdown = 60;
	this.owner.fragment.countdownTask = new MailboxCountdownTask(this.owner.fragment);
	// The task is kept on the fragment so the tick can cancel it. A 998 ms period over 60 steps
	// gives a countdown of about one minute.
	COUNTDOWN_TIMER.schedule(this.owner.fragment.countdownTask, 0L, 998L);
	if (this.owner.fragment.progressDialog != null && this.owner.fragment.progressDialog.isShowing()) {
	    this.owner.fragment.progressDialog.dismiss();
	}
    }
}
