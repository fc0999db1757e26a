/*
 * Opens SetUserNameAndPwdActivity when the bind prompt in a SignViewHolder row is tapped, starting
 * it from the holder's activity.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;

final class OpenAccountSettingListener implements View.OnClickListener {
    final SignViewHolder holder;
    final PersonalEditActivity activity;

    OpenAccountSettingListener(SignViewHolder signViewHolder, PersonalEditActivity personalEditActivity) {
        this.holder = signViewHolder;
        this.activity = personalEditActivity;
    }

    @Override
    public final void onClick(View v) {
        // Started with startActivity, so no result comes back to the edit screen.
        this.holder.activity.startActivity(new Intent(this.holder.activity, SetUserNameAndPwdActivity.class));
    }
}
