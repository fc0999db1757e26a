package com.dorvilin.cyjx.market.view.customview;

import com.a.a.a_2;
import com.a.a.b;

final class RefreshAnimatorListener implements b {

    final DropDownListView listView;

    RefreshAnimatorListener(DropDownListView listView) {
        this.listView = listView;
    }

    @Override
    public final void a(a_2 animator) {

    }


    @Override
    public final void b(a_2 animator) {

    }


    /**
     * Of the four callbacks only this one does work. It resets the header state first, then
     * scrolls to the first item.
     */
    @Override
    public final void c(a_2 animator) {
        listView.resetHeaderState();
        listView.scrollToFirstItem();
    }


    @Override
    public final void d(a_2 animator) {

    }
}
