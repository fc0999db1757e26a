/*
 * LoadingPager owned by a BaseFragment that forwards both content creation and retry to the
 * fragment. A retry click reaches the fragment's onRetry after the pager has switched to the
 * loading state.
 */
package com.dorvilin.cyjx.market.view.baseloading;

import android.content.Context;
import android.view.View;

final class FragmentLoadingPager extends LoadingPager
{
    final BaseFragment fragment;

    FragmentLoadingPager(BaseFragment baseFragment, Context context)
    {
        super(context);
        this.fragment = baseFragment;
    }

    @Override
    public final View createContentView()
    {
        return fragment.createContentView();
    }

    @Override
    public final void onRetry()
    {
        fragment.onRetry();
    }
}
