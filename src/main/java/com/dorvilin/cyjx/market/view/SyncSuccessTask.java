/*
 * Applies a successful sync to SubjectDetailActivity: it dismisses the dialog, passes the string
 * to parseDetail, sets the praise and favorite icons from detail's flags, then gives detail to the
 * adapter.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;

final class SyncSuccessTask implements Runnable {

    final SyncCallback parent;
    final String data;

    SyncSuccessTask(SyncCallback parent, String data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public final void run() {
        parent.owner.loadingDialog.dismiss();
        // This must run before the icon checks and setData, because they read detail as
        // parseDetail leaves it.
        parent.owner.parseDetail(data);
        if (parent.owner.detail.praisedata) {
            parent.owner.praiseIcon.setImageResource(R.drawable.subject_detail_praise_after);
        } else {
            parent.owner.praiseIcon.setImageResource(R.drawable.starshare_zan_normal);
        }
        if (parent.owner.detail.favoritedata) {
            parent.owner.favoriteIcon.setImageResource(R.drawable.subject_detail_topic_collect_after);
        } else {
            parent.owner.favoriteIcon.setImageResource(R.drawable.subject_detail_topic_collect_normal);
        }
        parent.owner.adapter.setData(parent.owner.detail);
    }
}
