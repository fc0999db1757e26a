/*
 * Rebinds every row of the personal edit list on the UI thread after UserInfoCallback has stored
 * fresh account details.
 */
package com.dorvilin.cyjx.market.view;

final class UserInfoRefreshTask implements Runnable {
    final UserInfoCallback owner;

    UserInfoRefreshTask(UserInfoCallback userInfoCallback) {
        this.owner = userInfoCallback;
    }

    @Override
    public final void run() {
        this.owner.activity.adapter.notifyDataSetChanged();
    }
}
