/*
 * Hosts a three-page search pager with one tab title and one indicator per page, plus a search box
 * and scan and voice icons. Views are looked up in onCreateView and only wired in
 * onActivityCreated, so that order is required. Tab clicks and page swipes run the same steps: the
 * old title takes the font color, the new one turns green, the indicators swap visibility, and
 * currentIndex records the new page. currentIndex is also how onResume and onPause pick the page
 * to notify. onActivityResult turns a scan result with request code 100 into a detail page, a
 * browser view or a toast.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.callback.SelectableTabs;
import com.dorvilin.cyjx.market.util.FileUtils;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.VisibilityAware;
import com.dorvilin.cyjx.market.view.DetailActivity;
import com.dorvilin.cyjx.market.view.adapter.ShowViewPagerAdapter;
import com.dorvilin.cyjx.market.view.fragment.search.SearchHistoryFragment_;
import com.dorvilin.cyjx.market.view.fragment.search.SearchHotFragment_;
import com.dorvilin.cyjx.market.view.fragment.search.SearchJustByFragment_;

import java.util.ArrayList;
import java.util.List;

/**
 * Also implements SelectableTabs, so a host can return it to the first tab through selectFirstTab.
 */
public class SearchFragment extends Fragment implements OnClickListener,
		SelectableTabs {

	private TextView tabHot;
	private TextView tabJustBy;
	private TextView tabHistory;

	private TextView indicatorHot;
	private TextView indicatorJustBy;
	private TextView indicatorHistory;

	private EditText searchBox;
	private ImageView scanIcon;
	private ImageView voiceIcon;
	private ShowViewPagerAdapter pagerAdapter;

	private ArrayList<Fragment> fragments;

	private ViewPager viewPager;
	/**
	 * Parallel lists indexed like the pager pages: entry i of each list belongs to page i. Both
	 * are filled in onActivityCreated.
	 */
	List<TextView> tabTitles, tabIndicators;
	/**
	 * Index of the highlighted tab. onClick and onPageSelected read it as the previous tab before
	 * they overwrite it.
	 */
	int currentIndex = 0;
	boolean needsRefresh = false;

	@Override
	public View onCreateView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
		View view = arg0.inflate(R.layout.search, null);
		tabHot = (TextView) view.findViewById(R.id.rl_search_hot);
		tabJustBy = (TextView) view.findViewById(R.id.rl_search_justby);
		tabHistory = (TextView) view.findViewById(R.id.rl_search_history);
		indicatorHot = (TextView) view.findViewById(R.id.tv_tabbar_hot_indicator);
		indicatorJustBy = (TextView) view.findViewById(R.id.tv_tabbar_just_by_indicator);
		indicatorHistory = (TextView) view.findViewById(R.id.tv_tabbar_history_indicator);
		searchBox = (EditText) view.findViewById(R.id.tv_search_edittext);
		scanIcon = (ImageView) view.findViewById(R.id.iv_btn_scan);
		voiceIcon = (ImageView) view.findViewById(R.id.iv_btn_mic);
		viewPager = (ViewPager) view.findViewById(R.id.vpager);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle arg0) {

		// The order of the pages fixes the index mapping that onClick uses for the tab ids: 0, 1
		// and 2 in the order added here.
		fragments = new ArrayList<Fragment>();
		SearchHotFragment_ hotFragment = new SearchHotFragment_();
		fragments.add(hotFragment);
		SearchJustByFragment_ justByFragment = new SearchJustByFragment_();
		fragments.add(justByFragment);
		SearchHistoryFragment_ historyFragment = new SearchHistoryFragment_();
		fragments.add(historyFragment);

		tabTitles = new ArrayList<TextView>();
		tabIndicators = new ArrayList<TextView>();

		// Indicators and titles are added in page order, so one index addresses all three lists.
		tabIndicators.add(indicatorHot);
		tabIndicators.add(indicatorJustBy);
		tabIndicators.add(indicatorHistory);
		tabTitles.add(tabHot);
		tabTitles.add(tabJustBy);
		tabTitles.add(tabHistory);
		tabHot.setOnClickListener(this);
		tabJustBy.setOnClickListener(this);
		tabHistory.setOnClickListener(this);

		scanIcon.setOnClickListener(new SearchNavClickListener(this, (byte) 0));
		voiceIcon.setOnClickListener(new SearchNavClickListener(this, (byte) 0));

		// The adapter is built only once per fragment instance. A later onActivityCreated on the
		// same instance reuses it.
		if (pagerAdapter == null) {
			pagerAdapter = new ShowViewPagerAdapter(getChildFragmentManager(),
					fragments);
		}

		viewPager.setAdapter(pagerAdapter);
		// With three pages, a limit of 2 keeps every page alive whichever page is current.
		viewPager.setOffscreenPageLimit(2);

		// With the default index 0 the first title starts green. Any other index gets no initial
		// color here.
		if (currentIndex == 0) {
			tabTitles.get(0).setTextColor(
					getActivity().getResources()
							.getColor(R.color.list_item_color_green));
		}

		// Keeps the tabs in step when the user swipes instead of tapping.
		viewPager.setOnPageChangeListener(new SearchPageChangeListener());
		searchBox.setOnClickListener(new SearchEditClickListener(this));

		super.onActivityCreated(arg0);
	}

	@Override
	public void onClick(View v) {
		int index = 0;
		// Unknown ids fall back to page 0.
		switch (v.getId()) {
		case R.id.rl_search_hot:
			index = 0;
			break;
		case R.id.rl_search_justby:
			index = 1;
			break;
		case R.id.rl_search_history:
			index = 2;
			break;
		default:
			index = 0;
			break;
		}
		// The old tab must be cleared before currentIndex is overwritten at the end, because
		// currentIndex is the only record of which tab was highlighted.
		tabTitles.get(currentIndex).setTextColor(
				getResources().getColor(R.color.list_item_color_font));
		tabTitles.get(index).setTextColor(
				getResources().getColor(R.color.list_item_color_green));
		viewPager.setCurrentItem(index);
		tabIndicators.get(currentIndex).setVisibility(View.INVISIBLE);
		tabIndicators.get(index).setVisibility(View.VISIBLE);
		currentIndex = index;
	}

	private class SearchPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			// Same steps as onClick, but without moving the pager, which has already moved.
			tabTitles.get(currentIndex).setTextColor(
					getResources().getColor(R.color.list_item_color_font));
			tabTitles.get(index).setTextColor(
					getResources().getColor(R.color.list_item_color_green));
			tabIndicators.get(currentIndex).setVisibility(View.INVISIBLE);
			tabIndicators.get(index).setVisibility(View.VISIBLE);
			currentIndex = index;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	// Scan result: open an app detail page or a web link; anything else is shown as a toast
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request code 100 that carry an intent are handled. All other results
		// are ignored.
		if (requestCode == 100 && data != null) {
			String result = data.getStringExtra("result");
			if (result != null) {
				if (result
						.startsWith("http://android.market.example/detail/")) {
					int appid = 0;
					try {
						appid = Integer.parseInt(result.replace(
								"http://android.market.example/detail/", "")
								.replace(".html", ""));
						Intent intent = new Intent(getActivity(),
								DetailActivity.class);
						intent.putExtra("fromWherePager", "搜索未知页面");
						intent.putExtra("appid", appid);
						getActivity().startActivity(intent);
						return;
					} catch (Exception e) {
						// A non-numeric id ends up here and falls through to the toast below,
						// which shows the raw result.
						e.printStackTrace();
					}
				} else if (result.startsWith("http://")
						|| result.startsWith("https://")) {
					// Any other http or https link is opened with ACTION_VIEW by whatever app
					// handles the URI.
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(result);
					intent.setData(content_url);
					startActivity(intent);
					return;
				}
				// Reached for text that is not a link, and for a detail link whose id failed to
				// parse.
				ToastUtils.show(
						getActivity(),
						result,
						true,
						FileUtils.dip2px(getActivity(), 58.0F));
			}
		}
	}

	@Override
	public final void selectFirstTab() {
		// tabTitles is null until onActivityCreated. Clicking the first title reuses onClick to
		// select page 0.
		if (tabTitles != null && tabTitles.get(0) != null) {
			tabTitles.get(0).performClick();
		}

	}

	@Override
	public final void clearState() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Tells the page at currentIndex that it is visible. The page must implement
		// VisibilityAware or the cast throws ClassCastException.
		needsRefresh = false;
		((VisibilityAware) fragments.get(currentIndex)).onVisible();
	}

	@Override
	public void onPause() {
		// Mirrors onResume, so the current page gets a matching onInvisible.
		super.onPause();
		((VisibilityAware) fragments.get(currentIndex)).onInvisible();
	}
}
