/*
 * ShowBadgeAltTask schedules this with a delay of 500; it makes SubjectDetailActivity_01's
 * shareText INVISIBLE and keeps its layout space.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class HideBadgeAltTask implements Runnable {

    final ShowBadgeAltTask owner;

    HideBadgeAltTask(ShowBadgeAltTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.shareText.setVisibility(View.INVISIBLE);
    }
}
