/*
 * Turns a status code in msg.what into screen state and an optional toast for the app list
 * fragment. Code -1 and the other codes are shown as errors. On the first page they replace the
 * list with the error layout; on later pages the list stays. Code 0 means no more data. After
 * every code the list's loading indicator is stopped, and a toast appears only when there is text
 * and the fragment is still attached.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.view.PersonalAppListActivity;

final class AppListMessageHandler extends Handler {
    final AppListFragment fragment;

    AppListMessageHandler(AppListFragment fragment) {
	super();
	this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
	String text;
	switch (msg.what) {
	    case -1:
		// On the soft tab, the pager switches to item 1 when the activity reports appCount > 0,
		// the same as in the empty case below.
		if ("soft".equals(this.fragment.tab) && (this.fragment.getActivity() instanceof PersonalAppListActivity)) {
		    PersonalAppListActivity activity = (PersonalAppListActivity) this.fragment.getActivity();
		    if (activity.appCount > 0) {
			activity.viewPager.setCurrentItem(1);
		    }
		}
		text = "服务器数据异常，请稍后重试";
		// Only page 1 swaps in the error layout. Later pages keep the apps already listed and show
		// only the toast.
		if (1 == this.fragment.page) {
		    this.fragment.loadingLayout.showError();
		}
		break;
	    case 0:
		// Paging stops for code 0 either way. Items already shown leave the list untouched with no
		// toast; otherwise the empty layout is shown.
		this.fragment.listView.setLoadMoreEnabled(false);
		if (this.fragment.shownApps.size() != 0) {
		    text = null;
		    break;
		}
		if ("soft".equals(this.fragment.tab) && (this.fragment.getActivity() instanceof PersonalAppListActivity)) {
		    PersonalAppListActivity activity = (PersonalAppListActivity) this.fragment.getActivity();
		    if (activity.appCount > 0) {
			activity.viewPager.setCurrentItem(1);
		    }
		}
		this.fragment.loadingLayout.showEmpty();
		text = null;
		break;
	    case 105:
	    case 106:
		text = "还没有相关数据，请稍后再试";
		if (1 == this.fragment.page) {
		    this.fragment.loadingLayout.showError();
		}
		break;
	    // Every code not listed, including network failures, falls through to the generic retry
	    // message.
	    default:
		text = "刷新失败请检查网络或稍后重试";
		if (1 == this.fragment.page) {
		    this.fragment.loadingLayout.showError();
		}
		break;
	}
	this.fragment.listView.stopLoading();
	if (this.fragment.getActivity() != null && text != null) {
	    // The last argument is 58 dp converted to pixels for the current display.
	    ToastUtils.show(this.fragment.getActivity(), text, true, AndroidUtil.dpToPx(this.fragment.getActivity(), 58.0F));
	}
    }
}
