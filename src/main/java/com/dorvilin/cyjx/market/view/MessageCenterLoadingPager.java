/*
 * Adapts the message-center screen to LoadingPager. A retry reloads the list through the
 * activity's refreshList, and the activity's static createContentView builds the content view.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.View;

import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;

final class MessageCenterLoadingPager extends LoadingPager {
    final PersonalMessageCenterActivity activity;

    MessageCenterLoadingPager(PersonalMessageCenterActivity personalMessageCenterActivity, Context context) {
        super(context);
        this.activity = personalMessageCenterActivity;
    }

    @Override
    public final void onRetry() {
        PersonalMessageCenterActivity.refreshList(this.activity);
    }

    @Override
    public final View createContentView() {
        return PersonalMessageCenterActivity.createContentView(this.activity);
    }
}
