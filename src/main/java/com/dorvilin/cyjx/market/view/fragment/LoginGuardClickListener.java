/*
 * Praise button handler. A logged-out user is sent to tourist login. A logged-in user toggles the
 * praise on the held view holder through SubjectAdapter, which receives the stored mode unchanged.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.view.View;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;

final class LoginGuardClickListener implements View.OnClickListener {
    final SubjectAdapter adapter;
    final PraiseViewHolder target;
    final int mode;

    LoginGuardClickListener(SubjectAdapter adapter, PraiseViewHolder target, int mode) {
        this.adapter = adapter;
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (!UserAccount.getInstance().loggedIn) {
            TouristLoginHelper.launchTouristLogin();
        } else {
            SubjectAdapter.togglePraise(adapter, target, mode);
        }
    }
}
