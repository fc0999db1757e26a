/*
 * Applies the topic list in msg.obj to the fragment's subjectItems according to msg.what. What 0
 * replaces the list and shows 刷新成功 (refresh succeeded). What 1 appends; on an empty page it also
 * turns off auto-load and shows 已经加载到底了 (reached the end). What 2 replaces the list without a
 * toast. After any message the adapter is notified, the footer is reset and the loading layout is
 * hidden; only appends keep the scroll position.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

import java.util.List;

final class SubjectMessageHandler2 implements Handler.Callback {

	final SubjectFragment fragment;

	SubjectMessageHandler2(SubjectFragment subjectFragment) {
		fragment = subjectFragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final boolean handleMessage(Message msg) {
		List<TopicInfo> items = (List<TopicInfo>) msg.obj;
		switch (msg.what) {
		case 0:
			ToastUtils.show(UIUtils.getContext(), "刷新成功", true,
					AndroidUtil.dpToPx(fragment.context, 10.0F));

			fragment.subjectItems.clear();
			fragment.subjectItems.addAll(items);
			break;
		case 1:

			if (items.size() <= 0) {
				fragment.listView.setAutoLoad(false);
				fragment.listView.setReleaseText("已经加载到底了");
			}

			fragment.subjectItems.addAll(items);
			break;

		case 2:

			fragment.subjectItems.clear();
			fragment.subjectItems.addAll(items);

			break;
		default:
			break;
		}

		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		if (msg.what != 1) {
			fragment.listView.scrollToTop();
		}
		fragment.listView.resetFooter();
		fragment.loadingLayout.hideLoading();
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
