/*
 * Pauses download-state updates through DownloadStateUpdate while the list flings, and resumes
 * them once it is touched or idle; the flag is kept on the owning AppListAdapter4.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.widget.AbsListView;

import com.dorvilin.cyjx.market.util.DownloadStateUpdate;

final class ListScrollListener implements AbsListView.OnScrollListener {
    final AppListAdapter4 owner;
 ListScrollListener(AppListAdapter4 owner){
     this.owner=owner;
 }
    @Override
	public final void onScrollStateChanged(AbsListView absListView, int state) {
		switch (state) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			owner.scrolling = true;
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			owner.scrolling = false;
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			owner.scrolling = false;
			break;
		}

		// Runs for every state change, so a state not listed above republishes the previous flag
		// unchanged.
		DownloadStateUpdate.setPaused(owner.scrolling);
	}

    @Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
}
