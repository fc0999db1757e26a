package com.dorvilin.cyjx.market.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorvilin.cyjx.market.view.fragment.detail.tools.ScrollTabHolder;
import com.dorvilin.cyjx.market.view.fragment.detail.tools.ScrollTabHolderFragment;

import java.util.List;

/**
 * Serves the activity's prebuilt fragments and also handles page changes for the footers and the
 * header.
 */
public class DetailActivity$DetailAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

	private List<Fragment> fragments;
	private SparseArrayCompat<ScrollTabHolder> holderCache;
	private ScrollTabHolder tabHolder;
	private String[] titles;
	final DetailActivity activity;

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	public DetailActivity$DetailAdapter(DetailActivity activity, FragmentManager fm, List<Fragment> fragments, String[] titles) {
		super(fm);
		this.activity = activity;
		this.fragments = fragments;
		this.holderCache = new SparseArrayCompat<ScrollTabHolder>();
		this.titles = titles;
	}

	public final void setTabHolder(ScrollTabHolder holder) {
		this.tabHolder = holder;
	}

	@Override
	public Fragment getItem(int position) {
		// A holder is cached and wired only when its page is first created, so holderCache fills
		// lazily.
		if (fragments.get(position) instanceof ScrollTabHolderFragment) {
			ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) fragments.get(position);
			holderCache.put(position, fragment);

			if (null != tabHolder) {
				fragment.setScrollTabHolder(tabHolder);
			}
		}
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Only page 1 (comments) shows the comment footer; the others show the detail footer.
		if (1 == arg0) {
			activity.footerViews[0].setVisibility(View.GONE);
			activity.footerViews[1].setVisibility(View.VISIBLE);
		} else {
			activity.footerViews[0].setVisibility(View.VISIBLE);
			activity.footerViews[1].setVisibility(View.GONE);
		}
		// onPause uses currentPage to end the right fragment.
		activity.currentPage = arg0;

		ScrollTabHolder holder = holderCache.get(arg0);
		if (null != holder) {
			holder.onTabChanged((int) (activity.headerView.getHeight() + com.nineoldandroids.view.ViewHelper.getTranslationY(activity.headerView)));
		}
	}
}
