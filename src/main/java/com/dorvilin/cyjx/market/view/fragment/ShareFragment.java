/*
 * Tabbed share screen with three tabs. A click selects a tab, moves the ViewPager to that page,
 * turns its title green and shows its indicator. On resume it shows the avatar and refreshes the
 * title's download state. When the fragment is hidden or shown, it cancels or restarts message 0
 * on the adapter handler of pages 0 and 1, which are cast to ShareListFragment. It then forwards
 * visibility to the page at currentIndex.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.callback.SelectableTabs;
import com.dorvilin.cyjx.market.util.DownloadStateUtil;
import com.dorvilin.cyjx.market.util.FileUtils;
import com.dorvilin.cyjx.market.util.VisibilityAware;
import com.dorvilin.cyjx.market.view.adapter.MessageHolder;
import com.dorvilin.cyjx.market.view.fragment.share.ShareListFragment;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends Fragment implements OnClickListener,
		SelectableTabs, VisibilityAware {
	ViewPager viewPager;
	TextView titleView;
	CircleImageView avatarView;
	private ArrayList<Fragment> fragments;
	private List<TextView> tabTitles;
	private List<TextView> tabIndicators;
	private int currentIndex = 0;
	boolean hiddenFlag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		hiddenFlag = false;
		super.onResume();
		getActivity();
		// Runs on every resume, so the avatar and the title reflect any state that changed while
		// paused.
		FileUtils.showAvatar(avatarView);
		DownloadStateUtil.refresh(titleView);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View arg0) {
		// Unknown ids keep the pager's current page instead of jumping to page 0.
		int index = viewPager.getCurrentItem();
		switch (arg0.getId()) {
		case R.id.rl_share:
			index = 0;
			break;
		case R.id.rl_share_message:
			index = 1;
			break;
		case R.id.rl_share_show:
			index = 2;
			break;
		default:
			break;
		}
		// Read before currentIndex changes, because it names the tab to un-highlight.
		TextView tv = tabTitles.get(currentIndex);
		tv.setTextColor(getResources().getColor(R.color.list_item_color_font));
		TextView tvNow = tabTitles.get(index);
		tvNow.setTextColor(getResources().getColor(
				R.color.list_item_color_green));
		viewPager.setCurrentItem(index);
		tabIndicators.get(currentIndex).setVisibility(View.INVISIBLE);
		tabIndicators.get(index).setVisibility(View.VISIBLE);
		currentIndex = index;
	}

	@Override
	public final void clearState() {
		// titleView is null before the view exists, and then nothing is refreshed.
		if (titleView != null) {
			DownloadStateUtil.refresh(titleView);
		}
	}

	@Override
	public final void selectFirstTab() {
		// performClick routes the selection through onClick.
		if (tabTitles != null && tabTitles.get(0) != null) {
			tabTitles.get(0).performClick();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden && fragments != null) {
			// When both pages exist, page 1's adapter replaces page 0's, so only page 1's handler
			// has message 0 removed.
			MessageHolder holder = null;
			if (fragments.get(0) != null) {
				holder = ((ShareListFragment) fragments.get(0)).adapter;
			}
			if (fragments.get(1) != null) {
				holder = ((ShareListFragment) fragments.get(1)).adapter;
			}
			if (holder != null) {
				holder.getHandler().removeMessages(0);
			}
		} else if (!hidden && viewPager != null && fragments != null) {
			// Only pages 0 and 1 are treated as list pages with a handler. Page 2 is skipped.
			if (viewPager.getCurrentItem() < 2) {
				ShareListFragment listFragment = (ShareListFragment) fragments
						.get(viewPager.getCurrentItem());
				if (listFragment != null) {
					MessageHolder holder = listFragment.adapter;
					// Removing before sending leaves exactly one message 0 in the queue.
					holder.getHandler().removeMessages(0);
					holder.getHandler().sendEmptyMessage(0);
				}
			}
		}
		super.onHiddenChanged(hidden);
		// Visibility is forwarded only after the handler work and the base call.
		if (hidden) {
			onInvisible();
		} else {
			onVisible();
		}
	}

	@Override
	public final void onVisible() {
		// Only a missing list or a null entry is guarded. An index past the list end or a page
		// that is not VisibilityAware still throws.
		if (fragments == null) {
			return;
		}
		VisibilityAware visibilityAware = (VisibilityAware) fragments.get(currentIndex);
		if (visibilityAware != null) {
			visibilityAware.onVisible();
		}
	}

	@Override
	public final void onInvisible() {
		if (fragments == null) {
			return;
		}
		VisibilityAware visibilityAware = (VisibilityAware) fragments.get(currentIndex);
		if (visibilityAware != null) {
			visibilityAware.onInvisible();
		}
	}
}
