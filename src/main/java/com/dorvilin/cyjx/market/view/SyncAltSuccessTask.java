/*
 * Applies a successful sync to SubjectDetailActivity_01: it dismisses the dialog, passes the
 * string to loadData, sets the praise and favorite icons from detailBean's flags, then gives
 * detailBean to the adapter.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;

final class SyncAltSuccessTask implements Runnable {

    final SyncAltCallback parent;
    final String data;

    SyncAltSuccessTask(SyncAltCallback parent, String data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public final void run() {
        parent.owner.loadingDialog.dismiss();
        // This must run before the icon checks and setData, because they read detailBean as
        // loadData leaves it.
        parent.owner.loadData(data);
        if (parent.owner.detailBean.praisedata) {
            parent.owner.praiseIcon.setImageResource(R.drawable.subject_detail_praise_after);
        } else {
            parent.owner.praiseIcon.setImageResource(R.drawable.starshare_zan_normal);
        }
        if (parent.owner.detailBean.favoritedata) {
            parent.owner.favoriteIcon.setImageResource(R.drawable.subject_detail_topic_collect_after);
        } else {
            parent.owner.favoriteIcon.setImageResource(R.drawable.subject_detail_topic_collect_normal);
        }
        parent.owner.adapter.setData(parent.owner.detailBean);
    }
}
