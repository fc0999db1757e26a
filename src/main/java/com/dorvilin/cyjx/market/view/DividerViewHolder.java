/*
 * Wraps a bare coloured View that PersonalEditAdapter uses as a spacer for row types 1, 4 or 5,
 * depending on the account's isYk flag.
 */
package com.dorvilin.cyjx.market.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class DividerViewHolder extends RecyclerView.ViewHolder {
    final PersonalEditActivity activity;

    public DividerViewHolder(PersonalEditActivity personalEditActivity, View view) {
        super(view);
        this.activity = personalEditActivity;
    }
}
