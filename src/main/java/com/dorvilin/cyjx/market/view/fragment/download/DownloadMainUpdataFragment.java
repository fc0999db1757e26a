/*
 * Shows two child list pages in a ViewPager and passes page tracking and refresh requests on to
 * them. onCreateView only finds the pager. onActivityCreated then builds the page list and
 * attaches the adapter and page-change listener, so calls that arrive earlier see null fields and
 * do nothing. While this fragment is resumed, its pager is published through the static
 * DownloadPages.viewPager, and it is cleared again on pause.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.VisibilityAware;

import java.util.ArrayList;

/**
 * 用两个fragment放到viewpager。
 */
public class DownloadMainUpdataFragment extends Fragment implements VisibilityAware {
    ViewPager           viewPager;

    /**
     * Page order matches pager positions: index 0 is the update page and index 1 the other list.
     * onShown and onHidden index this list by the pager's current item.
     */
    public ArrayList<Fragment>    fragments;

    DownloadUpdataFragment_      updataFragment;

    private DownloadUnUpdataFragment_ unUpdataFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent view, so the fragment manager attaches the returned view to its
        // container later.
        View v = inflater.inflate(R.layout.view_vp, null);
        viewPager = (ViewPager) v.findViewById(R.id.vPager);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        fragments = new ArrayList<Fragment>();
        updataFragment = new DownloadUpdataFragment_();
        unUpdataFragment = new DownloadUnUpdataFragment_();
        // The second page gets a listener that is built around this host fragment.
        unUpdataFragment.setListener(new MainUnUpdataListener(this));
        fragments.add(updataFragment);
        fragments.add(unUpdataFragment);
        // Uses the child fragment manager because both pages are nested inside this fragment.
        UpdataPagerAdapter adapter = new UpdataPagerAdapter(this, getChildFragmentManager());

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new UpdataPageChangeListener(this));
        
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Hands the value to the update page, which expects the prefixed form, e.g.
     * "package:com.example.app".
     */
    public final void removePackage(final String packageName) {
        if (updataFragment != null) {
            updataFragment.removePackage(packageName);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible also makes the update page copy the session's cached update list again.
        if (isVisibleToUser) {
            onShown();
            if (updataFragment != null) {
                updataFragment.reloadApps();
            }
        } else {
            onHidden();
        }
    }

    @Override
    public final void onShown() {
        if (fragments != null && viewPager != null) {
            ((VisibilityAware) fragments.get(viewPager.getCurrentItem())).onShown();
        }
    }

    @Override
    public final void onHidden() {
        if (fragments != null) {
            ((VisibilityAware) fragments.get(viewPager.getCurrentItem())).onHidden();
        }
    }
    
    @Override
    public void onPause() {
        // Cleared on pause so that the static field holds this pager only while this fragment is
        // resumed.
        if(DownloadPages.viewPager!=null){
            DownloadPages.viewPager=null;
        }
        super.onPause();
    }
    
    @Override
    public void onResume() {
        DownloadPages.viewPager=viewPager;
        super.onResume();
    }

}
