/*
 * Undoes a failed praise on the subject screen: for a logged-in user it shows a network toast and
 * resets the praised flag and icon to unpraised.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

final class PraiseFailureTask2 implements Runnable {
    final PraiseAlt2Callback outer;
    PraiseFailureTask2(PraiseAlt2Callback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        if (UserAccount.getInstance().loggedIn) {
            ToastUtils.show(UIUtils.getContext(), "由于网络原因,您刚才的点赞失败了..", true, UIUtils.dpToPx(10));
            outer.owner.detail.praisedata = false;
            outer.owner.praiseIcon.setImageResource(R.drawable.ic_top_praise_orange);
        }
        // The busy flag is cleared in every case, so another praise tap is allowed.
        outer.owner.praiseBusy = false;
    }
}
