/*
 * Holds the account group row of the personal edit list. It has change-password and
 * account-security rows plus the text that PersonalEditAdapter fills with the security level at
 * position 4.
 */
package com.dorvilin.cyjx.market.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

final class GroupViewHolder extends RecyclerView.ViewHolder {
    final PersonalEditActivity activity;
    public RelativeLayout[] rows = new RelativeLayout[3];
    public TextView valueView;

    public GroupViewHolder(PersonalEditActivity personalEditActivity, View view, int type) {
        super(view);
        this.activity = personalEditActivity;
        this.rows[0] = (RelativeLayout) view.findViewById(R.id.rl_change_password);
        this.rows[1] = (RelativeLayout) view.findViewById(R.id.rl_account_security);
        this.valueView = (TextView) view.findViewById(R.id.tv_secutity_value);
        this.rows[0].setOnClickListener(personalEditActivity.callback);
        this.rows[1].setOnClickListener(personalEditActivity.callback);
        // Both rows carry tag 4, so a tag-switching listener must tell them apart by view id, as
        // PersonalEditClickListener does.
        this.rows[0].setTag(Integer.valueOf(4));
        this.rows[1].setTag(Integer.valueOf(4));
    }
}
