/*
 * Hides SubjectDetailActivity's favoriteHint with GONE, so the hint no longer takes space in the
 * layout.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class HideIndicatorTask implements Runnable {

    final SubjectDetailActivity owner;

    HideIndicatorTask(SubjectDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.favoriteHint.setVisibility(View.GONE);
    }
}
