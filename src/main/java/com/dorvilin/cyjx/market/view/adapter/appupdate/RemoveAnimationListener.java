/*
 * Completes ignoring one update in UpdateAdapter once its row's removal animation ends. It marks
 * the app ignored, removes it from apps, updates the activity's tab titles, notifies the adapter's
 * Refreshable listener, and redraws the list.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.view.animation.Animation;

import com.dorvilin.cyjx.market.service.model.AppSummary;

final class RemoveAnimationListener implements Animation.AnimationListener {

    final UpdateAdapter owner;
    final AppSummary item;

    RemoveAnimationListener(UpdateAdapter owner, AppSummary item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.ignoreApp(item);
        owner.apps.remove(item);
        owner.activity.updateTabTitles();
        owner.listener.refresh();
        owner.notifyDataSetChanged();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

}
