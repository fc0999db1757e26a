package com.dorvilin.cyjx.market.view;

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
        // Parsing must come before the icon checks, which read the freshly parsed flags.
        parent.owner.parseDetail(data);
        if (parent.owner.detail.praisedata) {
            parent.owner.praiseIcon.setImageResource(2130838140);
        } else {
            parent.owner.praiseIcon.setImageResource(2130838138);
        }
        if (parent.owner.detail.favoritedata) {
            parent.owner.favoriteIcon.setImageResource(2130838141);
        } else {
            parent.owner.favoriteIcon.setImageResource(2130838142);
        }
        // The adapter gets the detail last, after its flags are set.
        parent.owner.adapter.setData(parent.owner.detail);
    }
}
