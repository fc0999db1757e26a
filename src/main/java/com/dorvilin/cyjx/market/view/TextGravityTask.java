/*
 * Runs after the 200 ms delay posted by PersonalEditAdapter to align the signature text once its
 * line count is known.
 */
package com.dorvilin.cyjx.market.view;

import android.view.Gravity;

final class TextGravityTask implements Runnable {
    final PersonalEditAdapter adapter;

    TextGravityTask(PersonalEditAdapter personalEditAdapter) {
        this.adapter = personalEditAdapter;
    }

    // Multi-line text aligns left, single-line text aligns right
    @Override
    public final void run() {
        // Null when position 3 was never bound; otherwise the view from its latest bind is
        // aligned.
        if (this.adapter.titleView == null) {
            return;
        }
        if (this.adapter.titleView.getLineCount() > 1) {
            this.adapter.titleView.setGravity(Gravity.LEFT);
        } else {
            this.adapter.titleView.setGravity(Gravity.RIGHT);
        }
    }
}
