/*
 * Holds the bind prompt row shown for an isYk account; its tv_to_forbind view opens
 * SetUserNameAndPwdActivity through OpenAccountSettingListener.
 */
package com.dorvilin.cyjx.market.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvilin.cyjx.market.R;

final class SignViewHolder extends RecyclerView.ViewHolder {
    final PersonalEditActivity activity;

    public SignViewHolder(PersonalEditActivity personalEditActivity, View view) {
        super(view);
        this.activity = personalEditActivity;
        view.findViewById(R.id.tv_to_forbind).setOnClickListener(new OpenAccountSettingListener(this, personalEditActivity));
    }
}
