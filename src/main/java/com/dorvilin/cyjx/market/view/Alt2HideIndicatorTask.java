/*
 * Hides SubjectDetailActivity_02's favoriteStatusText with GONE, so the view no longer takes space
 * in the layout.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class Alt2HideIndicatorTask implements Runnable {

    final SubjectDetailActivity_02 owner;

    Alt2HideIndicatorTask(SubjectDetailActivity_02 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.favoriteStatusText.setVisibility(View.GONE);
    }
}
