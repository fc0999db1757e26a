/*
 * Runs on the UI thread after a successful praise request. It adds the current account's avatar to
 * the activity's likers row and marks the bound bean as praised, which onClick checks to refuse a
 * second praise.
 */
package com.dorvilin.cyjx.market.view.holder.starshare;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;

final class PraiseUpdateRunnable implements Runnable {
    final PraiseCallbackImpl callback;

    PraiseUpdateRunnable(PraiseCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.activity.likersHolder.addLiker(UserAccount.getInstance().uid, UserAccount.getInstance().avatarUrl);
        ((StarShareDetailBean) callback.holder.data).msginfo.praised = true;
    }
}
