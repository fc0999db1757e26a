/*
 * Calls resumeDownloads on the APPListFragment on the current ViewPager page. It does nothing when
 * the pager or the fragment at that index is null.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.view.fragment.applist.APPListFragment;

/**
 * 刷新Fragment的线程
 */
final class FragmentRefreshTask implements Runnable{
    final AppSortActivity activity;

    FragmentRefreshTask(AppSortActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        if(activity.viewPager!=null)
        {
            // The fragments list is indexed by pager page, so it needs one entry per page.
            APPListFragment fragment=(APPListFragment)activity.fragments.get(activity.viewPager.getCurrentItem());
            if(fragment!=null)
                fragment.resumeDownloads();
        }
    }
}
