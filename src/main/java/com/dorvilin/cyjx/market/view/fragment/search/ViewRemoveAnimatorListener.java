package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;

/**
 * When onAnimationEnd is called, the row at this position is removed together with its view.
 */
final class ViewRemoveAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {


    /**
     * The Fragment fragment.
     */
    final SearchHistoryFragment fragment;
    final View view;
    final int position;

    ViewRemoveAnimatorListener(SearchHistoryFragment fragment, View view, int position) {
        this.fragment = fragment;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        SearchHistoryFragment.collapseItem(fragment, view, position);
    }


}
