/*
 * Opens a user's page from a follow-list row, reading the UserItemHolder kept in the clicked
 * view's tag. A type of 0 opens PersonalActivity with fromuid set and exitall true, and a type
 * above 0 opens StarCenterActivity with the uid. Any exception, such as a missing or foreign tag,
 * is printed and swallowed, so the click then does nothing.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.StarCenterActivity;

public final class UserClickListener implements View.OnClickListener {
    final FollowListAdapter parent;

    public UserClickListener(FollowListAdapter adapter) {
        this.parent = adapter;
    }

    public final void onClick(View view) {
        try {
            UserItemHolder holder = (UserItemHolder)view.getTag();
            Intent intent = new Intent();
            // The holder's type and userId must have been set when the row was bound, or the
            // default 0 values open a PersonalActivity for uid 0.
            if(holder.type == 0) {
                intent.setClass(this.parent.context, PersonalActivity.class);
                intent.putExtra("num", 0);
                intent.putExtra("fromuid", holder.userId);
                intent.putExtra("type", 1);
                intent.putExtra("fragmentNum", 1);
                intent.putExtra("exitall", true);
            } else if(holder.type > 0) {
                intent.setClass(this.parent.context, StarCenterActivity.class);
                intent.putExtra("uid", holder.userId);
            }

            this.parent.context.startActivity(intent);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
