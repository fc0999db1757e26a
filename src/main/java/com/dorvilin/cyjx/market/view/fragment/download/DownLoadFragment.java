/*
 * Shows the combined list of downloading and finished download tasks from APPDownloadService in a
 * ListView, with a loading layout that switches to an empty view when there are none. refreshList
 * rebuilds the shared list and notifies the adapter; it runs on view creation, on resume while
 * visible, when the page becomes visible, and on retry. While the page is visible, a delayed
 * what-0 message stays scheduled on the adapter's handler; it is cancelled when the page is hidden
 * or destroyed. Page-view analytics are reported on visibility changes and through IPageStartEnd.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.DownLoadCenterActivity;
import com.dorvilin.cyjx.market.view.adapter.appupdate.DownloadAdapter;

import java.util.ArrayList;
import java.util.List;

public class DownLoadFragment extends Fragment implements IPageStartEnd{
	/**
	 * Same list instance handed to DownloadAdapter, so it is only cleared and refilled, never
	 * replaced.
	 */
	private List<DownloadTask> downloadList = new ArrayList<DownloadTask>();
	private ListView listView;
	public DownloadAdapter adapter;
	private DownLoadCenterActivity activity;
	private View rootView;
	private RelativeLayout containerLayout;
	private FrameLayout loadingContainer;
	public LoadingLayoutUtil loadingLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_download, container, false);
		// The host must be a DownLoadCenterActivity, or this cast throws ClassCastException.
		activity = (DownLoadCenterActivity) getActivity();
		listView = (ListView)rootView.findViewById(R.id.download_center_download_listview);
		containerLayout=(RelativeLayout)rootView.findViewById(R.id.rl_containerlayout);
		loadingContainer=(FrameLayout)rootView.findViewById(R.id.fl_loadinglayout);
		loadingLayout=new LoadingLayoutUtil(activity, containerLayout, loadingContainer,new DownLoadRetryCallback(this));
		adapter = new DownloadAdapter(activity, downloadList, listView);
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(View.inflate(activity, R.layout.empty_footer_layout, null));
		listView.setAdapter(adapter);
		refreshList();
		return rootView;
	}

	public final void refreshList() {
		// Downloading tasks come first, then finished ones; for example, 2 active and 3 done tasks
		// give 5 rows in that order.
		downloadList.clear();
		downloadList.addAll(APPDownloadService.getDownloadingTasks());
		downloadList.addAll(APPDownloadService.getDownloadedTasks());
		if(loadingLayout!=null){
			if(downloadList.size()==0){
				//没有下载任务
				loadingLayout.showEmptyView();
			}else{
				loadingLayout.hideLoading();
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// When the page is hidden, nothing is reloaded and any pending what-0 message is removed.
		if (adapter != null && getUserVisibleHint()) {
			refreshList();
			setAutoRefresh(true);
		} else {
			setAutoRefresh(false);
		}
	}

	// 开启或停止适配器的自动刷新（0.5秒后触发）
	private void setAutoRefresh(boolean enabled) {
		if (adapter != null) {
			if (enabled) {
				// Removing first keeps at most one what-0 message queued, so repeated calls
				// restart the 500 ms delay instead of stacking.
				adapter.handler.removeMessages(0);
				adapter.handler.sendEmptyMessageDelayed(0, 500);
			} else {
				adapter.handler.removeMessages(0);
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			//页面重新可见
			setAutoRefresh(true);
			if(adapter!=null){
				refreshList();
			}
			MAgent.onPageStart("下载中心_下载");  
		}else{
			setAutoRefresh(false);
			MAgent.onPageEnd("下载中心_下载");
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the delayed message so it does not arrive after the fragment is destroyed.
		setAutoRefresh(false);
		if(loadingLayout!=null){
			loadingLayout.stopLoadingAnimation();
		}
	}

	/**
	 * Reports the same page name that setUserVisibleHint uses.
	 */
	@Override
	public final void onPageStart() {
		MAgent.onPageStart("下载中心_下载");
		
	}

	@Override
	public final void onPageEnd() {
		MAgent.onPageEnd("下载中心_下载");
		
	}

}
