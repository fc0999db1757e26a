package com.dorvilin.cyjx.market.view.fragment.detail.tools;

import android.widget.AbsListView;

import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

/**
 * Base for tab pages. Subclasses still supply onPageSelected, while onScroll is fixed here as a
 * no-op.
 */
public abstract class ScrollTabHolderFragment extends HYBaseFragment implements ScrollTabCallback {

    protected ScrollTabCallback scrollListener;

    public final void setScrollTabCallback(ScrollTabCallback scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem) {}

}
