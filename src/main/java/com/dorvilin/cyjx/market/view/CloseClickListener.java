/*
 * A click listener that closes the score list screen by finishing its activity.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final ScoreListActivity activity;

    CloseClickListener(ScoreListActivity scoreListActivity) {
        activity = scoreListActivity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
