/*
 * Timer task that, on each tick, hands a CountdownRunnable to the UI thread so the countdown views
 * are changed only there.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.util.UIUtils;

import java.util.TimerTask;

final class MailBoxCountdownTask extends TimerTask {
    final VerifyMailBoxFragment fragment;

    private MailBoxCountdownTask(VerifyMailBoxFragment verifyMailBoxFragment) {
        fragment = verifyMailBoxFragment;
    }

    /**
     * The byte argument is unused and only selects this constructor.
     */
    MailBoxCountdownTask(VerifyMailBoxFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void run() {
        UIUtils.runOnUiThread(new CountdownRunnable(this));
    }
}
