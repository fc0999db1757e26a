/*
 * Polls whichever list is attached and tells each visible row's holder to re-register its download
 * listener, so on-screen download states stay current. A single Handler drives the loop: each
 * message does one pass and posts the next one. The delay is 2s when no view is attached, 1s while
 * paused and 300ms after a refresh pass. startListView attaches a ListView and posts the first
 * message after 1s. stopListView and stopAll clear the shared static state and drop all pending
 * messages, which ends the loop until the next start.
 */
package com.dorvilin.cyjx.market.util;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dorvilin.cyjx.market.util.holder.AppAttribute;
import com.dorvilin.cyjx.market.util.holder.HomeViewHolder;
import com.dorvilin.cyjx.market.util.holder.ListViewStateHolder;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

public class DownloadStateUpdate {

	static ListView listView;
	static RecyclerView recyclerView;
	static boolean paused = false;

	/**
	 * Every branch reposts message 0, so the loop keeps going until removeCallbacksAndMessages is
	 * called.
	 */
	static Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Polling continues with no target, so a view attached later is picked up on the next
			// tick.
			if (listView == null && recyclerView == null) {
				handler.sendEmptyMessageDelayed(0, 2000); // 2s
			} else if (paused) {
				handler.sendEmptyMessageDelayed(0, 1000); // 1s
			} else {

				if (listView != null) {

					int first = listView.getFirstVisiblePosition();
					int last = listView.getLastVisiblePosition();
					for (int i = first; i <= last; i++) {
						try {
							// getChildAt counts from the first visible child, so positions 5..8
							// map to children 0..3.
							View view = listView.getChildAt(i - first);
							if (view != null) {
								Object holder = view.getTag();

								if (holder != null) {
									// The instanceof checks run in order, so a holder that matches
									// an earlier branch never reaches a later one; the two
									// list-state holders are deliberately left alone.
									if (holder instanceof ListViewStateHolder.StandardHolder) {
										// nothing to refresh for this holder
									} else if (holder instanceof ListViewStateHolder.HorizontalHolder) {
										// nothing to refresh for this holder
									} else if (holder instanceof AppAttribute) {
										((AppAttribute) holder).registerDownloadListener();
									} else if (holder instanceof BaseHolder) {
										((BaseHolder) holder).onRecycle();
									}
								}
							}
						} catch (Exception e) {
							// The catch sits inside the loop, so a failure on one row does not
							// stop the other rows from refreshing.
							e.printStackTrace();
						}
					}
				}
				if (recyclerView != null) {
					try {
						// This assumes a LinearLayoutManager; any cast or null failure is caught
						// below and ends this pass for the RecyclerView only.
						LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
						int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
						int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
						for (int tempPosition = firstPosition; tempPosition <= lastPosition; tempPosition++) {
							// The holder is null when no view is bound at that position; each
							// sub-holder is checked separately because a row may carry any
							// combination of them.
							HomeViewHolder itemHolder = (HomeViewHolder) recyclerView.findViewHolderForAdapterPosition(tempPosition);
							if (itemHolder != null && itemHolder.appHolder != null) {
								itemHolder.appHolder.registerDownloadListener();
							}
							if (itemHolder != null && itemHolder.twoAppHolder != null) {
								itemHolder.twoAppHolder.registerDownloadListener();
							}
							if (itemHolder != null && itemHolder.fourAppHolder != null) {
								itemHolder.fourAppHolder.registerDownloadListener();
							}
							if (itemHolder != null && itemHolder.bannerFourHolder != null) {
								itemHolder.bannerFourHolder.registerDownloadListener();
							}
							if (itemHolder != null && itemHolder.bannerListHolder != null) {
								itemHolder.bannerListHolder.registerDownloadListener();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				handler.sendEmptyMessageDelayed(0, 300); // 300ms
			}
			return false;
		}
	});

	public static void startListView(ListView targetView) {
		listView = targetView;
		recyclerView = null;
		handler.sendEmptyMessageDelayed(0, 1000); // 1s
	}

	/**
	 * Only the ListView that is currently attached is detached, so a late stop from another screen
	 * cannot cancel a newer list.
	 */
	public static void stopListView(ListView targetView) {
		if (targetView == listView) {
			listView = null;
			paused = false;
			// Passing null removes every pending message, which stops the polling loop.
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	public static void stopAll() {
		listView = null;
		recyclerView = null;
		paused = false;
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Pausing only skips refresh passes; the attached view and the loop remain.
	 */
	public static void setPaused(boolean paused2) {
		paused = paused2;
	}
}
