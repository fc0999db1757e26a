/*
 * Builds the discovery screen: a title bar with an avatar and a download button, over a tabbed
 * ViewPager with two pages, a MasterDynamicFragment and a SubjectFragment. Showing or hiding this
 * fragment calls onPageStart or onPageEnd, which run the static enter or leave tracking of
 * whichever page is current. A click on the avatar opens the HomeActivity drawer, and a click on
 * the download button opens the download center. refresh goes to the current page, and activity
 * results always go to the first page.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.callback.LifecycleCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.DownLoadCenterActivity;
import com.dorvilin.cyjx.market.view.HomeActivity;
import com.dorvilin.cyjx.market.view.fragment.star.MasterDynamicFragment;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends HYBaseFragment implements View.OnClickListener,LifecycleCallback,IPageStartEnd {

	public CircleImageView avatarView;
	private TextView titleView;
	private View downloadButton;
	private TabLayout tabLayout;
	protected ViewPager contentPager;
	private String[] tabTitles = null;
	/**
	 * Created with the fragment and filled once, so a recreated view puts the same two page
	 * fragments into a new adapter.
	 */
	private List<Fragment> pages = new ArrayList<Fragment>();
	
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_discovery, container, false);
		avatarView = (CircleImageView) rootView.findViewById(R.id.user_icon);
		// The avatar image and its green border are applied only when the account is logged in.
		if(UserAccount.getInstance().loggedIn){
        	UMImageLoader.getInstance().displayWithOptions(UserAccount.getInstance().avatarUrl, avatarView, UMImageLoader.getAvatarOptions());
        	avatarView.setBorderColor(getResources().getColor(R.color.tag_green));
        	avatarView.setBorderOverlay(false);
        }
		downloadButton = rootView.findViewById(R.id.download_id);
		titleView = (TextView) rootView.findViewById(R.id.title);
		tabLayout = (TabLayout) rootView.findViewById(R.id.discovery_tab_layout);
		contentPager = (ViewPager) rootView.findViewById(R.id.discovery_content_vp);
		//设置监听
		downloadButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		
		// The tab labels come from a string array resource, are added as tabs here, and are also
		// passed to the adapter that the tabs are then tied to.
		tabTitles = getResources().getStringArray(R.array.discovery_tab_titles);
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab()
                    .setText(title));
        }
        // Filling only when empty keeps the order 0 MasterDynamicFragment, 1 SubjectFragment,
        // which onActivityResult relies on.
        if (pages.isEmpty()) {
            pages.add(new MasterDynamicFragment());
            pages.add(new SubjectFragment());
        }

        // With two pages, a limit of 2 keeps both alive.
        contentPager.setOffscreenPageLimit(2);

        DiscoveryPagerAdapter mAdapter = new DiscoveryPagerAdapter(this, getChildFragmentManager(), pages, tabTitles);
        contentPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(contentPager);
        tabLayout.setTabsFromPagerAdapter(mAdapter);

        tabLayout.setOnTabSelectedListener(new DiscoveryTabSelectedListener(this, contentPager));
		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		//title bar update
		AppsUtil.updateBadge(titleView);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			onPageStart();
		} else {
			onPageEnd();
		}
	}
	
	@Override
	public final void onPageStart() {
		// Before onCreateView the pages list is empty, so this check also keeps the still-null
		// contentPager from being read.
		if (pages != null && pages.size() != 0) {
			Fragment currentPage = pages.get(contentPager.getCurrentItem());
			// The tracking calls are static; the current page only decides which one runs.
			if (currentPage instanceof MasterDynamicFragment) {
				MasterDynamicFragment page = (MasterDynamicFragment) currentPage;
				if (page != null) MasterDynamicFragment.trackEnter();
			} else if (currentPage instanceof SubjectFragment) {
				SubjectFragment page = (SubjectFragment) currentPage;
				if (page != null) SubjectFragment.trackEnter();
			}
		}
	}
	
	@Override
	public final void onPageEnd() {
		// Uses the same page choice as onPageStart, but ends tracking for the current page.
		if (pages != null && pages.size() != 0) {
			Fragment currentPage = pages.get(contentPager.getCurrentItem());
			if (currentPage instanceof MasterDynamicFragment) {
				MasterDynamicFragment page = (MasterDynamicFragment) currentPage;
				if (page != null) MasterDynamicFragment.trackLeave();
			} else if (currentPage instanceof SubjectFragment) {
				SubjectFragment page = (SubjectFragment) currentPage;
				if (page != null) SubjectFragment.trackLeave();
			}
		}
	}
	
	@Override
	public final void refresh(){
		if (contentPager != null) {
			// Forwards only when the current page implements LifecycleCallback; otherwise nothing
			// happens.
			int currPos = contentPager.getCurrentItem();
			if(pages.get(currPos) instanceof LifecycleCallback){
				((LifecycleCallback)pages.get(currPos)).refresh();
			}
		}
	}
	
	@Override
    public final void refreshDownloadState() {
        // titleView is null before onCreateView, so calls made earlier are ignored.
        if (titleView != null) {
        	AppsUtil.updateBadge(titleView);
        }
    }
	
	@Override
	public void onClick(View v) {
		// The avatar branch casts the host to HomeActivity, so this fragment must sit in a
		// HomeActivity or the click throws ClassCastException.
		if(v.getId()==R.id.user_icon){
			//user icon click
			AnalysisReporter.onClick("发现_用户ICON");
			((HomeActivity)getActivity()).drawerLayout.openDrawer(Gravity.LEFT);
		} else if (v.getId()==R.id.download_id) {
			// Reports the click, then opens DownLoadCenterActivity through an intent with an
			// explicit class.
			AnalysisReporter.onClick("发现_下载中心");
			Intent intent = new Intent();
			intent.setClass(getActivity(), DownLoadCenterActivity.class);
			getActivity().startActivity(intent);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the first page without calling super. pages must already hold its
		// fragments, or get(0) throws IndexOutOfBoundsException.
		pages.get(0).onActivityResult(requestCode, resultCode, data);
	}
}
