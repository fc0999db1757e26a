/*
 * Shows the download tasks still in progress as a list, filled from
 * APPDownloadService.getDownloadTasks() and sorted with the comparator made in the constructor. A
 * subclass binds the views and calls setupList, which creates the adapter and a LoadingHelper;
 * refreshList then reloads, sorts and redraws the list and switches between the empty and content
 * states. The batch actions go through the adapter and do nothing before it exists. Edit mode is
 * mirrored in the static APPDownloadService.inEditMode, which is reset when the page is hidden or
 * destroyed.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.util.LoadingHelper;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.util.VisibilityAware;
import com.dorvilin.cyjx.market.view.DownCenterActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownloadingFragment extends Fragment implements
		OnItemLongClickListener, VisibilityAware, BatchEditable {
	ListView listView;
	RelativeLayout emptyLayout;
	FrameLayout statusLayout;
	private LoadingHelper statusHelper; // 帮助类
	List<DownloadTask> downloadList = new ArrayList<DownloadTask>();
	private Comparator<DownloadTask> comparator;
	DownloadingAdapter adapter;
	/**
	 * A long press posts a message whose what is the pressed row's position;
	 * DownloadingHandlerCallback handles it.
	 */
	Handler handler = new Handler(new DownloadingHandlerCallback(this));

	public DownloadingFragment() {
		comparator = new DownloadTaskComparator(this);
	}

	/**
	 * Runs once the views are bound. The adapter is created only on the first call; every call
	 * hands it and the item click listener to the bound list view.
	 */
	final void setupList() {
		// A new helper is built on every call, so it always wraps the views bound most recently.
		statusHelper = new LoadingHelper(getActivity(), emptyLayout,
				statusLayout, new DownloadingLoadingCallback(this));
		listView.setDivider(null);
		if (adapter == null) {
			adapter = new DownloadingAdapter(this, getActivity(), listView);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DownloadingItemClickListener(this));
		listView.setOnItemLongClickListener(this);
		refreshList();
	}

	/**
	 * Before setupList has run, adapter and statusHelper are null, so only the list itself is
	 * refilled.
	 */
	final void refreshList() {
		downloadList.clear();
		downloadList.addAll(APPDownloadService.getDownloadTasks());
		Collections.sort(downloadList, comparator);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (statusHelper != null) {
			if (downloadList.size() == 0) {
				statusHelper.showEmpty();
			} else {
				statusHelper.showContent();
			}
		}
	}

	/**
	 * Drops only the first task whose uuid matches and then stops; an unknown uuid leaves the list
	 * and the views untouched.
	 */
	public final void removeItem(String uuid) {

		if (downloadList == null || downloadList.size() <= 0)
			return;

		for (int i = 0; i < downloadList.size(); i++) {
			if (downloadList.get(i).getUuid().equals(uuid)) {
				downloadList.remove(i);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				if (downloadList.size() == 0) {
					statusHelper.showEmpty();
				} else {
					statusHelper.showContent();
				}
				break;
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Skipped before setupList, since setupList calls refreshList itself once the views
			// exist.
			if (adapter != null)
				refreshList();
			onPageVisible();
		} else {
			APPDownloadService.inEditMode = false;
			onPageHidden();
		}
	}

	@Override
	public final void onPageVisible() {
		if (getActivity() != null) {
			PageStatistics.onPageStart(getActivity().getResources().getString(
					R.string.download_list));
		}
	}

	@Override
	public final void onPageHidden() {
		if (getActivity() != null) {
			PageStatistics.onPageEnd(getActivity().getResources().getString(
					R.string.download_list));
		}

	}

	@Override
	public void onDestroy() {
		if (adapter != null) {
			// Cancels pending what-0 messages on the adapter's refresh handler so they don't run
			// against a destroyed fragment.
			adapter.refreshHandler.removeMessages(0);
		}
		APPDownloadService.inEditMode = false;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void selectAll() {
		if (adapter != null) {
			for (int i = 0; i < downloadList.size(); i++) {
				downloadList.get(i).selected = true;
			}
			DownloadPages.updateActionButtons(true, true, true, false);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void deselectAll() {
		if (adapter != null) {
			clearSelection();
		}
	}

	private void clearSelection() {
		for (int i = 0; i < downloadList.size(); i++) {
			downloadList.get(i).selected = false;
		}
		DownloadPages.updateActionButtons(false, false, false, false);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void deleteSelected() {
		if (adapter != null) {
			adapter.deleteSelected();
		}
	}

	@Override
	public final void startSelected() {
		if (adapter != null) {
			adapter.startSelected();
		}
	}

	@Override
	public final void pauseSelected() {
		if (adapter != null && !adapter.allPaused) {
			adapter.pauseSelected();
		}
	}

	@Override
	public final void toggleEditMode() {
		if (adapter != null) {
			if (!adapter.isEditMode()) {
				APPDownloadService.inEditMode = true;
				adapter.setEditMode(true);
			} else {
				APPDownloadService.inEditMode = false;
				adapter.setEditMode(false);
			}
			// Selection is cleared both on entering and on leaving edit mode, so no task stays
			// selected across the switch.
			clearSelection();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (adapter != null && !adapter.isEditMode()) {
			// A host other than DownCenterActivity makes the cast throw; the catch swallows it,
			// and no handler message is sent.
			try {
				((DownCenterActivity) getActivity()).toggleBottomPanel();
				handler.sendEmptyMessage(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returning true consumes the long press, in edit mode too, so the list doesn't also
		// deliver an item click.
		return true;
	}
}
