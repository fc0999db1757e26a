package com.dorvilin.cyjx.market.view.fragment.search;

import android.view.View;

/**
 * When c is called, the row at this position is removed together with its view.
 */
final class ViewRemoveAnimatorListener extends com.a.a.c {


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
    public final void c(com.a.a.a_2 animation) {
        fragment.removeHistory(view, position);
    }


}
