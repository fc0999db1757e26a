/*
 * ShowBadgeTask schedules this with a delay of 500; it makes SubjectDetailActivity's praiseLabel
 * INVISIBLE without collapsing its space.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class HideBadgeTask implements Runnable {

    final ShowBadgeTask owner;

    HideBadgeTask(ShowBadgeTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.praiseLabel.setVisibility(View.INVISIBLE);
    }
}
