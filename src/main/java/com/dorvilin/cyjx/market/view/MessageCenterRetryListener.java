/*
 * Reloads the message list through the activity's refreshList on a click, the same path
 * MessageCenterLoadingPager takes on retry.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

final class MessageCenterRetryListener implements View.OnClickListener {
    final PersonalMessageCenterActivity activity;

    MessageCenterRetryListener(PersonalMessageCenterActivity personalMessageCenterActivity) {
        this.activity = personalMessageCenterActivity;
    }

    @Override
    public final void onClick(View v) {
        PersonalMessageCenterActivity.refreshList(this.activity);
    }
}
