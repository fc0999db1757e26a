/*
 * Undoes a failed praise on SubjectDetailActivity: for a logged-in user it shows a failure toast,
 * clears praisedata and resets the icon to the normal drawable.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class PraiseFailureTask implements Runnable {

    final PraiseCallback owner;

    PraiseFailureTask(PraiseCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (UserAccount.getInstance().loggedIn) {
            ToastUtils.show(UIUtils.getContext(), "由于网络原因,您刚才的点赞失败了..", true, UIUtils.dpToPx(10));
            owner.owner.detail.praisedata = false;
            owner.owner.praiseIcon.setImageResource(R.drawable.starshare_zan_normal);
        }
        // This is cleared outside the login check, so praiseBusy is released for logged-out users
        // as well.
        owner.owner.praiseBusy = false;
    }
}
