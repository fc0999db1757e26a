/*
 * Holds a titled, clickable row of the personal edit list and sends its clicks to the activity's
 * shared listener.
 */
package com.dorvilin.cyjx.market.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

final class ItemViewHolder extends RecyclerView.ViewHolder {
    final PersonalEditActivity activity;
    public TextView titleView;
    public RelativeLayout clickableRow;

    public ItemViewHolder(PersonalEditActivity personalEditActivity, View view, int type) {
        super(view);
        this.activity = personalEditActivity;
        this.titleView = (TextView) view.findViewById(R.id.tv_personal_title);
        this.clickableRow = (RelativeLayout) view.findViewById(R.id.clickable_row);
        this.clickableRow.setOnClickListener(personalEditActivity.callback);
        // The tag is the row type, so PersonalEditClickListener picks the action from it: 0 shows
        // the photo picker dialog, 2 the NicknameEditDialog and 3 the SignEditDialog, while 1
        // matches no case.
        this.clickableRow.setTag(Integer.valueOf(type));
    }
}
