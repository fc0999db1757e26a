/*
 * Applies StarFanLoadCallback results to StarFanFragment on its handler. Code 0 replaces the fan
 * list and 5 appends to it, and both refresh fanAdapter. Codes 1 and 2 hide the loading layout.
 * Codes 6 and 7 set noMoreData and, once more than ten fans are listed, show the network-error or
 * no-more-data footer. After every code but 8, the load flags are reset and a footer resize is
 * scheduled.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

import java.util.List;

final class StarFanHandleCallback implements Handler.Callback {
	final StarFanFragment fragment;

	StarFanHandleCallback(StarFanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// Messages that arrive after the activity is gone or finishing are dropped without
		// resetting the load flags.
		if (this.fragment.getActivity() == null
				|| this.fragment.getActivity().isFinishing()) {
			return false;
		}
		List follows = null;
		if (msg.obj != null) {
			follows = (List) msg.obj;
		}
		switch (msg.what) {
		case 0:
			// follows is the response list for codes 0 and 5; a first page clears the old fans
			// before adding the new ones.
			this.fragment.fans.clear();
			this.fragment.fans.addAll(follows);
			this.fragment.fanAdapter.notifyDataSetChanged();
			break;
		case 4:
			break;
		case 1:
		case 2:
			this.fragment.loadingLayout.setVisibility(View.GONE);
			break;
		case 3:
			break;
		case 6:
			// The footer only appears past ten fans; with fewer, only the flag and the toast
			// apply.
			if (this.fragment.fans.size() > 10) {
				this.fragment.loadingLayout.setVisibility(View.VISIBLE);
				this.fragment.loadingBar.setVisibility(View.GONE);
				this.fragment.loadingText.setText("网络连接错误");
			}
			this.fragment.noMoreData = true;
			ToastUtils.show(this.fragment.getActivity(), "网络连接错误", true,
					AndroidUtil.dpToPx(this.fragment.getActivity(), 10.0F));
			break;
		case 5:
			this.fragment.fans.addAll(follows);
			this.fragment.fanAdapter.notifyDataSetChanged();
			if (this.fragment.fans.size() > 10) {
				this.fragment.loadingLayout.setVisibility(View.VISIBLE);
				this.fragment.loadingBar.setVisibility(View.VISIBLE);
				this.fragment.loadingText.setText("正在加载...");
			}
			break;
		case 7:
			if (this.fragment.fans.size() > 10) {
				this.fragment.loadingLayout.setVisibility(View.VISIBLE);
				this.fragment.loadingBar.setVisibility(View.GONE);
				this.fragment.loadingText.setText("没有更多数据");
			}
			this.fragment.noMoreData = true;
			break;
		case 8:
			this.fragment.adjustFooterHeight();
			// The load flags belong to the page results; a page may be loading by now.
			return false;
		}
		// Every message except 8 schedules an 8 one second later, which calls adjustFooterHeight.
		// Message 8 returned above, so it neither reschedules itself nor resets the load flags.
		if (msg.what != 8) {
			this.fragment.messageHandler.sendEmptyMessageDelayed(8, 1000L);
		}
		this.fragment.loadingMore = false;
		this.fragment.canLoadMore = true;
		return false;
	}
}
