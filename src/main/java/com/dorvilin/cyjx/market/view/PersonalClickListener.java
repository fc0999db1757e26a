/*
 * Opens the profile screen of a user who left a rating when their entry is clicked, passing the
 * user's uid along with fixed values for num, type and fragmentNum.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.RatingUser;

final class PersonalClickListener implements View.OnClickListener {
    final AppDetailActivity activity;
    final RatingUser user;
    PersonalClickListener(AppDetailActivity activity, RatingUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, PersonalActivity.class);
        // Only the uid varies per user; the other extras are the same for every click.
        intent.putExtra("fromuid", user.uid);
        intent.putExtra("num", 0);
        intent.putExtra("type", 1);
        intent.putExtra("fragmentNum", 1);
        activity.startActivity(intent);
    }
}
