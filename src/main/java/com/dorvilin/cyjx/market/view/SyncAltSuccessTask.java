package com.dorvilin.cyjx.market.view;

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
        // loadData must run before the icon checks, which read the freshly loaded flags.
        parent.owner.loadData(data);
        if (parent.owner.detailBean.praisedata) {
            parent.owner.praiseIcon.setImageResource(2130838140);
        } else {
            parent.owner.praiseIcon.setImageResource(2130838138);
        }
        if (parent.owner.detailBean.favoritedata) {
            parent.owner.favoriteIcon.setImageResource(2130838141);
        } else {
            parent.owner.favoriteIcon.setImageResource(2130838142);
        }
        // The adapter gets the detail last, after its flags are set.
        parent.owner.adapter.setData(parent.owner.detailBean);
    }
}
