/*
 * Runs on the UI thread after the subject detail request succeeds: it parses the JSON into the
 * activity, sets the praise and favorite icons from the parsed flags, then hands the detail to the
 * adapter.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;

final class DetailDataSuccessTask implements Runnable {
    final SubjectDataCallback outer;
    final String json;
    DetailDataSuccessTask(SubjectDataCallback outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public final void run() {
        outer.activity.loadingDialog.dismiss();
        // Parsing must come first, because the icon choices and the adapter both read the detail
        // it fills in.
        outer.activity.parseDetail(json);
        // A praised topic gets the white icon and an unpraised one the orange icon.
        if (outer.activity.detail.praisedata)
            outer.activity.praiseIcon.setImageResource(R.drawable.ic_top_praise_white);
        else
            outer.activity.praiseIcon.setImageResource(R.drawable.ic_top_praise_orange);
        if (outer.activity.detail.favoritedata)
            outer.activity.favoriteIcon.setImageResource(R.drawable.ic_action_rating_important);
        else
            outer.activity.favoriteIcon.setImageResource(R.drawable.ic_action_rating_not_important);
        outer.activity.adapter.setDetailBean(outer.activity.detail);
    }
}
