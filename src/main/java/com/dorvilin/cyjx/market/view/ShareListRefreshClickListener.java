/*
 * On click, advances pageIndex, marks the activity as refreshing and requests the share list
 * again. The response callback reads refreshing to choose code 5 or 7.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

/**
 * 刷新按钮点击监听
 */
final class ShareListRefreshClickListener implements View.OnClickListener {
    final PersonalShareListActivity activity;

    ShareListRefreshClickListener(PersonalShareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pageIndex++;
        activity.refreshing = true;
        activity.loadShareList();
    }
}
