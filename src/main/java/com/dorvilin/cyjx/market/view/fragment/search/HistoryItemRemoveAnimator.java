/*
 * Chains the next stage of a row removal: the animation this listener is attached to must end
 * before the row is collapsed.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;

/**
 * Keeps the fragment, row view and position, and passes them to collapseItem in onAnimationEnd.
 */
final class HistoryItemRemoveAnimator extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final GetAppSearchHistoryFragment fragment;
    final View itemView;
    final int position;

    HistoryItemRemoveAnimator(GetAppSearchHistoryFragment getAppSearchHistoryFragment, View view, int position) {
        super();
        this.fragment = getAppSearchHistoryFragment;
        this.itemView = view;
        this.position = position;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // collapseItem is a static fragment helper, so the fragment is passed explicitly together
        // with the row view and position.
        GetAppSearchHistoryFragment.collapseItem(this.fragment, this.itemView, this.position);
    }
}
