/*
 * Lists the user-installed apps held in UserAccount.userPackages, sorted, above a header that
 * counts system packages and opens SystemPreLoadActivity when tapped. refreshList copies both
 * maps, fills the list shared with InstalledAdapter, and toggles the header, the empty view and
 * the adapter. It runs on view creation, on resume while visible, when the page becomes visible,
 * and on retry. InstalledRemoveCallback prunes the same list when a package is removed.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.DownLoadCenterActivity;
import com.dorvilin.cyjx.market.view.SystemPreLoadActivity;
import com.dorvilin.cyjx.market.view.adapter.appupdate.InstalledAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * installedList and adapter are package-private so InstalledRemoveCallback can edit the list and
 * notify the adapter.
 */
public class InstalledFragment extends Fragment implements View.OnClickListener {private TextView countText;
List<AppInfo> installedList = new ArrayList<AppInfo>();
InstalledAdapter adapter;
	private DownLoadCenterActivity activity;
	private View rootView;
	private ListView listView;
	private View headerView;
	private RelativeLayout containerLayout;
	private FrameLayout loadingContainer;
	public LoadingLayoutUtil loadingLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_installed, container, false);
		activity = (DownLoadCenterActivity) getActivity();
		listView = (ListView)rootView.findViewById(R.id.download_center_install_listview);
		headerView = rootView.findViewById(R.id.system_apps);
		countText = (TextView) rootView.findViewById(R.id.system_apps_text);
		containerLayout=(RelativeLayout)rootView.findViewById(R.id.rl_containerlayout);
		loadingContainer=(FrameLayout)rootView.findViewById(R.id.fl_loadinglayout);
		loadingLayout=new LoadingLayoutUtil(activity, containerLayout, loadingContainer,new InstalledRetryCallback(this));
		adapter = new InstalledAdapter(activity, installedList);
		adapter.setListener(new InstalledRemoveCallback(this));
		listView.addFooterView(View.inflate(activity, R.layout.empty_footer_layout, null));
		listView.setAdapter(adapter);		
		headerView.setOnClickListener(this);
		refreshList();
		return rootView;
	}
	public final void refreshList(){
		installedList.clear();
		// The map values are copied into new lists, so sorting and counting do not touch the
		// shared maps.
		ArrayList<AppInfo> user = new ArrayList<AppInfo>(UserAccount.userPackages.values());
		ArrayList<AppInfo> system = new ArrayList<AppInfo>(UserAccount.systemPackages.values());
		// Sorting relies on AppInfo's natural order; if it throws, the trace is printed and the
		// list is shown as it stands.
		try {
			Collections.sort(user);
		} catch (Exception e) {
		    e.printStackTrace();
        }
		// Only user apps become rows; system apps appear only as the header count.
		installedList.addAll(user);
		// headerView is null until onCreateView runs, so before that only the list is rebuilt and
		// no view is touched.
		if (headerView != null) {
			if (system.size() > 0) {
				headerView.setVisibility(View.VISIBLE);
				// For example, 3 system packages give the text 系统预装 3.
				countText.setText("系统预装 " + system.size());
			}else if(system.size() == 0){
				headerView.setVisibility(View.GONE);
			}
			// The empty view depends only on user apps, whatever the system count.
			if(installedList.size()>0){
				loadingLayout.hideLoading();
			}else{
				loadingLayout.showEmptyView();
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if(getUserVisibleHint()){
			refreshIfVisible();	
		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			refreshIfVisible();
			MAgent.onPageStart("下载中心_已安装");
		}else{
			MAgent.onPageEnd("下载中心_已安装");
		}
	}
	/**
	 * Refreshes only once onCreateView has created the adapter; it does not check visibility
	 * itself, so callers do.
	 */
	private void refreshIfVisible(){
		if(adapter!=null){
				refreshList();
		}
	}
	@Override
	public void onClick(View v) {
		AnalysisReporter.onClick("下载中心_系统预装");
		Intent intent = new Intent(activity, SystemPreLoadActivity.class);
		activity.startActivity(intent);
	}
}
