/*
 * Moves the score list to the next page and loads it.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class NextPageClickListener2 implements View.OnClickListener {


    final ScoreListActivity activity;


    NextPageClickListener2(ScoreListActivity scoreListActivity) {
        activity = scoreListActivity;
    }

    public final void onClick(View view) {
        // pageNumber is raised before the request is made. On failure, ListResponseCallback rolls
        // it back.
        activity.pageNumber++;
        activity.loadScores();
    }

}
