package com.dorvilin.cyjx.market.view.customview;

import com.a.a.af;
import com.a.a.am;

final class TopPaddingUpdateListener implements am {

    final DropDownListView listView;

    TopPaddingUpdateListener(DropDownListView listView) {
        this.listView = listView;
    }

    @Override
    public final void a(af valueAnimator) {
        // f()'s result must be an Integer, or the cast throws. Left, right and bottom padding are
        // forced to 0.
        Integer value = (Integer) valueAnimator.f();
        listView.headerView.setPadding(0, value, 0, 0);
    }
}
