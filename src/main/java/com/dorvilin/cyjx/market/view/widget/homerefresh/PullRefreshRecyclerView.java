/*
 * Supplies RefreshLayout with its content view: a RecyclerView showing items as one vertical list
 * with a visible scrollbar, created in code by the overridden createContentView hook.
 */
package com.dorvilin.cyjx.market.view.widget.homerefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class PullRefreshRecyclerView extends RefreshLayout {

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marked final so subclasses cannot replace the list with other content.
     */
    @Override
    protected final View createContentView() {
        final RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setVerticalScrollBarEnabled(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        // A RecyclerView without a layout manager lays out no items.
        recyclerView.setLayoutManager(layoutManager);
        return recyclerView;
    }
}
