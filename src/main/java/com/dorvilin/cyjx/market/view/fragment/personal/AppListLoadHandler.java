/*
 * Handles loadHandler messages that carry a list of AppSummary. It advances the page counter and
 * then branches. An empty list undoes the advance, stops paging and shows either the empty state
 * or the existing content. A non-empty list replaces allApps, rebuilds the shown list via
 * updateAppList and refreshes the adapter.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.view.PersonalAppListActivity;

import java.util.List;

final class AppListLoadHandler implements Handler.Callback {
    final AppListFragment fragment;

    AppListLoadHandler(AppListFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
	FragmentActivity activity = this.fragment.getActivity();
	if (activity != null) {
	    AppListFragment appListFragment = this.fragment;
	    // The counter is raised up front and lowered again on an empty result, so page only counts
	    // loads that returned items. For example, page 2 becomes 3 on data, but stays 2 on an
	    // empty list.
	    appListFragment.page++;
	    List<AppSummary> appList = (List) msg.obj;
	    if (appList == null || appList.isEmpty()) {
		appListFragment = this.fragment;
		appListFragment.page--;
		if (activity != null) {
		    this.fragment.listView.setLoadMoreEnabled(false);
		    this.fragment.listView.stopLoading();
		}
		if (this.fragment.shownApps.size() == 0) {
		    // On the soft tab with nothing to show, the pager moves to item 1 if the activity
		    // reports appCount > 0, so the user lands on the other tab instead of an empty one.
		    if ("soft".equals(this.fragment.tab) && (activity instanceof PersonalAppListActivity)) {
			PersonalAppListActivity appListActivity = (PersonalAppListActivity) this.fragment.getActivity();
			if (appListActivity.appCount > 0) {
			    appListActivity.viewPager.setCurrentItem(1);
			}
		    }
		    this.fragment.loadingLayout.showEmpty();
		} else {
		    this.fragment.loadingLayout.showContent();
		}
	    } else {
		this.fragment.listView.setLoadMoreHint(null);
		this.fragment.listView.stopLoading();
		this.fragment.allApps = appList;
		this.fragment.updateAppList();
		if (activity != null) {
		    this.fragment.adapter.notifyDataSetChanged();
		}
		this.fragment.loadingLayout.showContent();
	    }
	}
	// Returning false lets the Handler's own handleMessage run after this callback.
	return false;
    }
}
