/*
 * Builds the apps screen: a title bar with an avatar, search and menu buttons and a badge
 * subtitle, over a NoScrollViewPager with three tabs holding a list page, a ranking page and a
 * category page. setModelId must be called before onCreateView, because the id picks the title and
 * is passed to every child page. onHiddenChanged calls onPageStart and onPageEnd, which resume or
 * pause downloads on the visible list or ranking page and forward start or end to it. refresh goes
 * to the visible page, and refreshDownloadState and onResume update the subtitle badge.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.callback.LifecycleCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.adapter.ShowViewPagerAdapter;
import com.dorvilin.cyjx.market.view.fragment.applist.APPCategoryFragment;
import com.dorvilin.cyjx.market.view.fragment.applist.APPListFragment;
import com.dorvilin.cyjx.market.view.fragment.applist.APPRankingFragment;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;
import com.dorvilin.cyjx.market.view.widget.NoScrollViewPager;

import java.util.ArrayList;

public class APPFragment extends HYBaseFragment implements LifecycleCallback,IPageStartEnd {

	private NoScrollViewPager viewPager;
	private TabLayout tabLayout;
	private ImageView searchButton;
	private ImageView menuButton;
	private TextView subtitleView;
	private ShowViewPagerAdapter pagerAdapter;
	public CircleImageView avatarView;
	String pageTitle;
	/**
	 * Stays -1 when setModelId is never called.
	 */
	private int modelId = -1;
	private Context mContext;
	private TextView titleView;
	boolean needsRefresh = false;
	/**
	 * Child pages in tab order, indexed by the pager's current item, and assigned only together
	 * with the adapter.
	 */
	private ArrayList<Fragment> pages;
	
	public final void setModelId(int id) {
		modelId = id;
    }
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context is kept for the string lookups in onCreateView, which runs after
        // attach.
        mContext = activity.getApplicationContext();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_app, container, false);
		
		avatarView = (CircleImageView) view.findViewById(R.id.user_icon);
		titleView = (TextView) view.findViewById(R.id.title);
		menuButton = (ImageView) view.findViewById(R.id.menu);
        searchButton = (ImageView) view.findViewById(R.id.search);

        subtitleView = (TextView) view.findViewById(R.id.subtitle);
        tabLayout = (TabLayout) view.findViewById(R.id.TabLayout);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.viewpager);
        
        //user information
        if(UserAccount.getInstance().loggedIn){
        	// The avatar image and its green border are applied only for a logged-in account;
        	// otherwise the layout's own image stays.
        	UMImageLoader.getInstance().displayWithOptions(UserAccount.getInstance().avatarUrl, avatarView, UMImageLoader.getAvatarOptions());
        	avatarView.setBorderColor(getResources().getColor(R.color.tag_green));
        	avatarView.setBorderOverlay(false);
        }
        // An id of 100 selects the games title, and any other id, including the default -1,
        // selects the apps title.
        if(modelId == 100) {
        	pageTitle = mContext.getResources().getString(R.string.app_games);
        }else {
        	pageTitle = mContext.getResources().getString(R.string.main_tab_apps);
        }
        titleView.setText(pageTitle);
        
        // configure the ViewPager
        ArrayList<Fragment> pages = new ArrayList<Fragment>();
        
        // 最新tab
        APPListFragment newsPage = new APPListFragment(modelId, 2, pageTitle + "_最新列表");
        // The list page gets modelId, the flag 2 and a source label made of the title plus a
        // suffix.
        pages.add(newsPage);
        // 排行tab
        APPRankingFragment rankingPage = new APPRankingFragment();
        // The ranking page receives its settings as arguments under the keys modelid, sortFlag and
        // fromWherePager.
        Bundle extras = new Bundle();
        extras.putInt("modelid", modelId);
        extras.putInt("sortFlag", 1);
        extras.putString("fromWherePager", pageTitle + "_排行列表");
        rankingPage.setArguments(extras);
        pages.add(rankingPage);
        // 分类tab
        APPCategoryFragment classPage = new APPCategoryFragment(modelId, pageTitle);
        pages.add(classPage);
        
        // The labels line up by index with pages: 0 is the list, 1 the ranking and 2 the category.
        String[] pageTitles = new String[3];
        pageTitles[0] = "最新";
        pageTitles[1] = "排行";
        pageTitles[2] = "分类";

        // The adapter and the pages field are set only on the first call. When the view is
        // recreated, the old adapter is reattached and the pages just built are dropped, so the
        // pages field still names the fragments the pager shows.
        if (pagerAdapter == null) {
            this.pages = pages;
            pagerAdapter = new ShowViewPagerAdapter(getChildFragmentManager(), pages, pageTitles);
        }

        viewPager.setAdapter(pagerAdapter);
        //set ViewPager to the TabLayout
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new AppTabSelectedListener(this,viewPager));
        //set listener of toolbar item click
        ToolbarClickListener toolbarClickListener = new ToolbarClickListener(this);
        searchButton.setOnClickListener(toolbarClickListener);
        menuButton.setOnClickListener(toolbarClickListener);
        // A limit of 3 exceeds the two neighbours that any of the three pages can have, so no page
        // is destroyed while the user moves between tabs.
        viewPager.setOffscreenPageLimit(3);
        
        // user icon click
        avatarView.setOnClickListener(new UserIconClickListener(this));        
        return view;
	}
	
	@Override
    public void onResume() {
        super.onResume();
        needsRefresh = false;
        //title bar update 
        AppsUtil.updateBadge(subtitleView);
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
	public final void onPageStart(){
		Fragment currentPage;
		if (viewPager != null) {
			int currPos = viewPager.getCurrentItem();
			// Position 2 is the category page, which gets no start call here, so nothing is
			// forwarded.
			if (currPos == 2) return;
			currentPage = pages.get(currPos);
			// Only list and ranking pages are handled: downloads are resumed before the page's own
			// onPageStart.
			if (currentPage instanceof APPListFragment) {
				((APPListFragment)currentPage).resumeDownloads();
				((APPListFragment)currentPage).onPageStart();
				
			} else if (currentPage instanceof APPRankingFragment) {
				((APPRankingFragment)currentPage).resumeDownloads();
				((APPRankingFragment)currentPage).onPageStart();
			}
		}
	}
	
	@Override
	public final void onPageEnd(){
		Fragment currentPage;
        if (viewPager != null) {
			int currPos = viewPager.getCurrentItem();
			if (currPos == 2) return;
			currentPage = pages.get(currPos);
			if (currentPage != null) {
				// This mirrors onPageStart: downloads are paused before the page's onPageEnd.
				if (currentPage instanceof APPListFragment) {
					((APPListFragment)currentPage).pauseDownloads();
					((APPListFragment)currentPage).onPageEnd();
					
				} else if (currentPage instanceof APPRankingFragment) {
					((APPRankingFragment)currentPage).pauseDownloads();
					((APPRankingFragment)currentPage).onPageEnd();
				}
			}
        }
	}
	
	@Override
    public final void refreshDownloadState() {
        // subtitleView is null until onCreateView, so calls that arrive earlier are ignored.
        if (subtitleView != null) {
        	AppsUtil.updateBadge(subtitleView);
        }
    }

	@Override
	public final void refresh() {
		if (viewPager != null) {
			int currPos = viewPager.getCurrentItem();
			// Unlike onPageStart, position 2 is not skipped: any visible page that implements
			// LifecycleCallback is refreshed.
			if(pages.get(currPos) instanceof LifecycleCallback){
				((LifecycleCallback)pages.get(currPos)).refresh();
			}
		}
	}
	
}
