/*
 * Opens PersonalActivity for the user fixed at construction, sending that user's uid as fromuid
 * along with fixed num, type and fragmentNum extras.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.RatingUser;
import com.dorvilin.cyjx.market.view.PersonalActivity;

final class UserOpenListener implements View.OnClickListener {

    final RatingUser user;
    final UserListAdapter adapter;

    UserOpenListener(UserListAdapter adapter, RatingUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    public final void onClick(View view) {
        // The adapter's context starts the activity, so it must be able to do so from outside a
        // task if it is not an Activity.
        Intent intent = new Intent(this.adapter.context, PersonalActivity.class);
        intent.putExtra("fromuid", this.user.uid);
        intent.putExtra("num", 0);
        intent.putExtra("type", 1);
        intent.putExtra("fragmentNum", 1);
        this.adapter.context.startActivity(intent);
    }

}
