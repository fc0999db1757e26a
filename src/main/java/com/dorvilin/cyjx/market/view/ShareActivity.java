/*
 * Shows a three-tab pager of shares: latest, hottest and random. onCreate binds the title bar,
 * tabs and indicators by id, and refills the static name cache when no user is logged in. It
 * builds the pages in a fixed order whose indexes 0 to 2 match tabViews and indicatorViews. Tab
 * clicks go through onClick, which moves the red text and the visible indicator from currentIndex
 * to the clicked index and switches the pager, so currentIndex is what ties the highlight to the
 * page.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.UserSession;
import com.dorvilin.cyjx.market.util.LogUtil;
import com.dorvilin.cyjx.market.util.NetworkUtils;
import com.dorvilin.cyjx.market.view.adapter.ShowViewPagerAdapter;
import com.dorvilin.cyjx.market.view.fragment.share.ShareListFragment;
import com.dorvilin.cyjx.market.view.fragment.share.ShareRandomFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 分享列表：最新、最热、随机
 *
 */
public class ShareActivity extends FragmentActivity implements View.OnClickListener {
	TextView backButton;

	TextView titleView;

	TextView tabLatest;

	TextView tabHot;

	TextView tabRandom;

	TextView latestIndicator;

	TextView hotIndicator;

	TextView randomIndicator;

	ViewPager viewPager;

	int currentIndex = 0;

	private ArrayList<Fragment> fragments;

	List<TextView> tabViews;
	List<TextView> indicatorViews;

	private ShowViewPagerAdapter pagerAdapter;

	/**
	 * Shared by every instance of this activity; each onCreate without a logged-in session
	 * replaces it with a new list of the cached names.
	 */
	private static List<String> cachedList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_layout);
		backButton = (TextView) findViewById(R.id.tv_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		tabLatest = (TextView) findViewById(R.id.tab_share_latest);
		tabHot = (TextView) findViewById(R.id.tab_share_hot);
		tabRandom = (TextView) findViewById(R.id.tab_share_random);
		latestIndicator = (TextView) findViewById(R.id.tab_share_latest_indicator);
		hotIndicator = (TextView) findViewById(R.id.tab_share_hot_indicator);
		randomIndicator = (TextView) findViewById(R.id.tab_share_random_indicator);
		viewPager = (ViewPager) findViewById(R.id.vp_share);
		backButton.setOnClickListener(new BackClickListener(this));
		titleView.setText(getResources().getString(R.string.share_platform));

		if (!UserSession.current().loggedIn) {
			cachedList = new ArrayList<String>();
			cachedList.addAll(NetworkUtils
					.getCachedNames(getApplicationContext()));
		}

		fragments = new ArrayList<Fragment>();
		ShareListFragment f1 = new ShareListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("fromWherePager", "分享_最新列表");
		f1.setArguments(bundle);
		ShareListFragment f2 = new ShareListFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putString("fromWherePager", "分享_最热列表");
		f2.setArguments(bundle2);
		// The two list pages differ only in this sort key and in their fromWherePager label.
		f1.sortOrder = "bytime";
		f2.sortOrder = "byhot";

		fragments.add(f1);
		fragments.add(f2);
		fragments.add(new ShareRandomFragment());

		tabViews = new ArrayList<TextView>();
		tabViews.add(tabLatest);
		tabViews.add(tabHot);
		tabViews.add(tabRandom);

		indicatorViews = new ArrayList<TextView>();
		indicatorViews.add(latestIndicator);
		indicatorViews.add(hotIndicator);
		indicatorViews.add(randomIndicator);

		tabLatest.setOnClickListener(this);
		tabHot.setOnClickListener(this);
		tabRandom.setOnClickListener(this);

		// A newly created activity has a null adapter here, so one adapter is built to wrap the
		// three fragments through the support fragment manager.
		if (null == pagerAdapter) {
			pagerAdapter = new ShowViewPagerAdapter(getSupportFragmentManager(),
					fragments);
		}
		viewPager.setAdapter(pagerAdapter);
		// With three pages, a limit of two keeps every page attached, so switching tabs does not
		// rebuild a list.
		viewPager.setOffscreenPageLimit(2);
		// Only the first tab's color is set here; the indicators start with whatever visibility
		// the layout gives them.
		if (currentIndex == 0) {
			tabViews.get(0).setTextColor(
					this.getResources().getColor(R.color.red));
		}
		viewPager.setOnPageChangeListener(new PageChangeListener(this, (byte) 0));

	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log("onResume()");
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log("onPause()");
	}

	@Override
	public void onClick(View v) {
		// An id outside the three tabs keeps the pager's current page as the target.
		int index = viewPager.getCurrentItem();
		switch (v.getId()) {
		case R.id.tab_share_latest:
			index = 0;
			break;
		case R.id.tab_share_hot:
			index = 1;
			break;
		case R.id.tab_share_random:
			index = 2;
			break;
		}
		// The old index must be reset before currentIndex is overwritten. Example: from 0, tapping
		// the hot tab turns tab 0 black and tab 1 red, shows page 1, hides indicator 0, shows
		// indicator 1 and sets currentIndex to 1. Tapping the current tab turns it black and then
		// red again, so its look does not change.
		tabViews.get(currentIndex).setTextColor(
				this.getResources().getColor(R.color.black));
		tabViews.get(index).setTextColor(
				this.getResources().getColor(R.color.red));
		viewPager.setCurrentItem(index);
		indicatorViews.get(currentIndex).setVisibility(View.INVISIBLE);
		indicatorViews.get(index).setVisibility(View.VISIBLE);
		currentIndex = index;
	}

}
