/*
 * Confirms a praise on SubjectDetailActivity: it sets praisedata, clears praiseBusy, posts
 * SubjectEvent(true) on the default EventBus and calls addSelfToPraised.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.view.event.SubjectEvent;
import com.dorvilin.cyjx.market.service.model.UserAccount;

import org.simple.eventbus.EventBus;

final class PraiseSuccessTask implements Runnable {

    final PraiseCallback owner;

    PraiseSuccessTask(PraiseCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.detail.praisedata = true;
        owner.owner.praiseBusy = false;
        EventBus.getDefault().post(new SubjectEvent(true));
        owner.owner.addSelfToPraised();
        if (UserAccount.getInstance().loggedIn) {
            // The pre-increment writes the new count back into topicinfo before passing it on, for
            // example 7 becomes 8; this happens only when logged in.
            owner.owner.updatePraiseCount(++owner.owner.detail.topicinfo.praisecount);
        }
    }
}
