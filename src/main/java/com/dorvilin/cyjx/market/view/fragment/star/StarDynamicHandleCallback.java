/*
 * Applies StarDynamicLoadCallback results to StarDynamicFragment on its handler, where obj is the
 * pair of list and plays arrays. Code 0 appends the dynamics and turns plays into pager pages of
 * up to four AppSummary items, each page a StarAppFragment. It then rebuilds the pager adapter and
 * sets the header's visibility. Codes 5, 6 and 7 append dynamics or update the footer once more
 * than ten dynamics exist, and 6 and 7 set noMoreData.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.view.adapter.StarDynamicAppViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class StarDynamicHandleCallback implements Handler.Callback {
	final StarDynamicFragment fragment;

	StarDynamicHandleCallback(StarDynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (fragment.getActivity() == null
				|| fragment.getActivity().isFinishing()) {
			return false;
		}
		List objs = null;
		if (msg.obj != null) {
			objs = (List) msg.obj;
		}
		switch (msg.what) {

		case 0:
			fragment.appendDynamics(objs);
			// Index 1 is the plays array, which is null when the response had no plays.
			JSONArray successArray = (JSONArray) objs.get(1);

			List successIds = new ArrayList();
			int i;
			if (successArray != null) {
				int count = 0;
				for (i = 0; i < successArray.length(); i++) {
					AppSummary summary = new AppSummary(
							successArray.optJSONObject(i));
					successIds.add(summary);
					count++;
					// Every four apps form one page of the pager
					while (count == 4) {
						StarAppFragment fragment = new StarAppFragment();
						Bundle bundle = new Bundle();
						bundle.putSerializable("applist",
								(ArrayList) successIds);
						fragment.setArguments(bundle);
						this.fragment.fragments.add(fragment);
						successIds = new ArrayList();
						count = 0;
					}
				}
			}

			if (successIds.size() > 0) {
				StarAppFragment fragment = new StarAppFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("applist", (ArrayList) successIds);
				fragment.setArguments(bundle);
				this.fragment.fragments.add(fragment);
			}

			// fragments is not cleared here, so a repeated code 0 adds pages to those already
			// present, and the adapter is built over all of them.
			if (this.fragment.fragments.size() == 0) {
				this.fragment.headerSubtitle.setVisibility(View.GONE);
				this.fragment.headerTitle.setVisibility(View.GONE);
				this.fragment.headerLayout.setVisibility(View.GONE);
			} else {
				this.fragment.headerSubtitle.setVisibility(View.GONE);
				this.fragment.headerTitle.setVisibility(View.VISIBLE);
				this.fragment.headerLayout.setVisibility(View.VISIBLE);
			}

			this.fragment.pagerAdapter = new StarDynamicAppViewPagerAdapter(
					this.fragment.getChildFragmentManager(),
					this.fragment.fragments);
			this.fragment.viewPager.setAdapter(this.fragment.pagerAdapter);
			// With ten or fewer dynamics, the case falls through to case 1, which only breaks.
			if (this.fragment.dynamics.size() > 10) {
				this.fragment.loadingText.setText("没有更多数据");
				break;
			}
		case 1:
			break;
		case 3:
			break;
		case 4:
			break;
		case 2:
			break;
		case 5:
			fragment.appendDynamics(objs);
			if (fragment.dynamics.size() > 10) {
				fragment.loadingLayout.setVisibility(View.VISIBLE);
				fragment.loadingBar.setVisibility(View.VISIBLE);
				fragment.loadingText.setText("正在加载...");
			}
			break;
		case 6:
			if (fragment.dynamics.size() > 10) {
				fragment.loadingLayout.setVisibility(View.VISIBLE);
				fragment.loadingBar.setVisibility(View.GONE);
				fragment.loadingText.setText("网络连接错误");
			}
			fragment.noMoreData = true;
			ToastUtils.show(fragment.getActivity(), "网络连接错误",
					true, AndroidUtil.dpToPx(fragment.getActivity(),
							10.0F));
			break;
		case 7:
			if (fragment.dynamics.size() > 10) {
				fragment.loadingLayout.setVisibility(View.VISIBLE);
				fragment.loadingBar.setVisibility(View.GONE);
				fragment.loadingText.setText("没有更多数据");
			}
			fragment.noMoreData = true;
			break;
		case 8:
			fragment.adjustFooterHeight();
			break;

		}

		// An 8 is posted immediately after every other message and calls adjustFooterHeight. Message 8
		// does not repost itself.
		if (msg.what != 8) {
			fragment.messageHandler.sendEmptyMessageDelayed(8, 0L);
		}
		// Unlike in the album and fan handlers, message 8 also reaches this reset.
		fragment.loadingMore = false;
		fragment.canLoadMore = true;
		return false;
	}
}
