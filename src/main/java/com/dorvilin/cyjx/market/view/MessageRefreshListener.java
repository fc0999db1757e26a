package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.view.customview.RefreshCallback;

/**
 * Pull-down refresh of the message list: loads the first page again.
 */
final class MessageRefreshListener implements RefreshCallback {
    final PersonalMessageCenterActivity activity;

    MessageRefreshListener(PersonalMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.pageIndex = 1;
        PersonalMessageCenterActivity.refreshList(activity);
    }
}
