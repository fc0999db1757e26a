/*
 * Applies a successful praise on the subject screen: it marks the subject praised, frees the
 * praise button, posts a subject event and adds the user to the praised list.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.view.event.SubjectEvent;

import org.simple.eventbus.EventBus;

final class SubjectPraiseTask implements Runnable {
    final PraiseAlt2Callback outer;
    SubjectPraiseTask(PraiseAlt2Callback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.owner.detail.praisedata = true;
        outer.owner.praiseBusy = false;
        EventBus.getDefault().post(
                new SubjectEvent(true));
        outer.owner.addSelfToPraisedList();
        // Pre-increment stores the new count in the detail before it is shown, so 4 becomes 5 in
        // both places; guests get no count change.
        if (UserAccount.getInstance().loggedIn)
            outer.owner.setPraiseCount(++outer.owner.detail.topicinfo.praisecount);
    }
}
