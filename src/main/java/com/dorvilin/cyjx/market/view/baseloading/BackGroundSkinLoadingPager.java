/*
 * LoadingPager, usable from XML, whose content is a full-size RecyclerView laid out as a
 * two-column grid. Retries go to an optional RetryCallback set from outside; when none is set, a
 * retry ends in the ERROR state.
 */
package com.dorvilin.cyjx.market.view.baseloading;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BackGroundSkinLoadingPager extends LoadingPager
{
    /**
     * Public so callers can attach an adapter. createContentView returns this same instance each
     * time, and ViewStateUpdater removes it before adding it back.
     */
    public RecyclerView recyclerView;

    private RetryCallback retryCallback;

    public BackGroundSkinLoadingPager(final Context context, final AttributeSet attributeSet)
    {
        super(context, attributeSet);
        recyclerView = new RecyclerView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(params);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public final View createContentView()
    {
        return recyclerView;
    }

    @Override
    public final void onRetry()
    {
        if (retryCallback != null)
        {
            retryCallback.onRetry();
        } else
        {
            // Example: a retry click calls startLoading, which sets state 1 and then calls this
            // method; with no callback the state becomes ERROR (3) and the retry view shows again.
            setState(LoadState.ERROR);
        }
    }

    public final void setRetryCallback(RetryCallback callback)
    {
        this.retryCallback = callback;
    }
}
