/*
 * Shows available app updates, minus ignored ones, with an update-all button that shows the summed
 * size and an entry to the ignored-updates screen. Data comes from UserAccount.updateTasks.
 * refreshList either fetches it through UpdateHelper, whose callback posts message 2 or 4, or
 * posts message 3 at once when the map is already filled. UpdateHandlerCallback then rebuilds
 * updateList, the header views and the loading layout on the handler's thread. While the page is
 * visible, a delayed what-0 message stays scheduled on the adapter's handler.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.api.UpdateHelper;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.DownLoadCenterActivity;
import com.dorvilin.cyjx.market.view.IgnoreUpdateActivity;
import com.dorvilin.cyjx.market.view.adapter.appupdate.UpdateAdapter;

import java.util.ArrayList;
import java.util.List;

public class UpdateFragment extends Fragment implements View.OnClickListener {
/**
 * Shared with UpdateAdapter and edited by UpdateHandlerCallback, so it is cleared and refilled
 * rather than replaced.
 */
List<AppSummary> updateList = new ArrayList<AppSummary>();
UpdateAdapter adapter;
/**
 * Created with the fragment, so it uses the looper of the constructing thread; every list rebuild
 * runs through it.
 */
public Handler handler = new Handler(new UpdateHandlerCallback(this));
	/**
	 * Static across instances. When set, the next rebuild by message 2, 3 or 4 moves the app with
	 * the same appId to the top of the list, then clears the field.
	 */
	public static AppSummary pendingItem;
	private View ignoreLayout;
	private TextView ignoreText;
	private View updateAllLayout;
	private Button updateAllButton;
	/**
	 * Skips the rebuild on the first onResume, since onCreateView has just called refreshList.
	 */
	boolean firstResume = true;
	private ListView listView;
	DownLoadCenterActivity activity;
	private View rootView;
	private RelativeLayout containerLayout;
	private FrameLayout loadingContainer;
	public LoadingLayoutUtil loadingLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_app_update, container, false);
		activity = (DownLoadCenterActivity) getActivity();
		ignoreLayout = rootView.findViewById(R.id.ignore_layout);
		ignoreText = (TextView) rootView.findViewById(R.id.ignore_text);
		updateAllLayout = rootView.findViewById(R.id.update_all_layout);
		updateAllButton = (Button) rootView.findViewById(R.id.update_all_button);
		listView = (ListView)rootView.findViewById(R.id.download_center_update_listview);
		containerLayout=(RelativeLayout)rootView.findViewById(R.id.rl_containerlayout);
		loadingContainer=(FrameLayout)rootView.findViewById(R.id.fl_loadinglayout);
		loadingLayout=new LoadingLayoutUtil(activity, containerLayout, loadingContainer,new UpdateRetryCallback(this));
		adapter = new UpdateAdapter(getActivity(), updateList, listView);
		adapter.setListener(new UpdateRefreshCallback(this));
		listView.addFooterView(View.inflate(activity, R.layout.empty_footer_layout, null));
		listView.setAdapter(adapter);
		ignoreLayout.setOnClickListener(this);
		updateAllButton.setOnClickListener(this);
		refreshList();
		return rootView;
	}

	public final void refreshList() {
		// An empty map triggers a request whose callback posts 2 or 4; a filled map is reused by
		// posting 3 straight away, with no request.
		if(UserAccount.updateTasks.isEmpty()){
			UpdateHelper.refreshUpdateList(new UpdateServiceCallback(this), false);
		}else{
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// On later resumes while visible, the headers are redrawn and message 3 rebuilds the list
		// from the cached map. In every case the delayed refresh is restarted, even when the page
		// is hidden.
		if(adapter!=null&&getUserVisibleHint()&&!firstResume){
		updateHeaderViews();
		setAutoRefresh(true);
		handler.sendEmptyMessage(3);
		}else{
			setAutoRefresh(true);
		}
		firstResume = false;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Unlike the other pages, becoming visible only redraws the adapter and does not reload
		// the list.
		if(isVisibleToUser){
			//页面重新可见
			setAutoRefresh(true);
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			MAgent.onPageStart("下载中心_更新");  
		}else{
			setAutoRefresh(false);
			MAgent.onPageEnd("下载中心_更新");
		}
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
	private void setAutoRefresh(boolean enabled) {
		if(adapter != null){
			if (enabled) {
				// Removing first keeps a single what-0 message queued, and each enable restarts
				// the 500 ms wait.
				adapter.handler.removeMessages(0);
				adapter.handler.sendEmptyMessageDelayed(0, 500);
			} else {
				adapter.handler.removeMessages(0);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(loadingLayout!=null){
			loadingLayout.stopLoadingAnimation();
		}
		// Cancels the pending message so it cannot fire after destruction.
		setAutoRefresh(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_all_button:
			AnalysisReporter.onClick("下载中心_更新_全部更新");
			// No filter is applied here; each row, in list order, gets a new DownloadTask handed
			// to APPDownloadService.startTask.
			for(int i=0; i<updateList.size(); i++){
				AppSummary app = updateList.get(i);
				DownloadTask task = new DownloadTask(app);
				APPDownloadService.startTask(activity, task);
			}
			break;

		case R.id.ignore_layout:
			AnalysisReporter.onClick("下载中心_忽略更新");
			Intent intent = new Intent(activity, IgnoreUpdateActivity.class);
			// Started from the host activity with request code 100, so the result is delivered to
			// the activity's onActivityResult.
			activity.startActivityForResult(intent, 100 );
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads UserAccount.activeTasks for the ignore count and updateList for the update-all total,
	 * so it needs the views to exist and shows current numbers only after updateList is rebuilt.
	 */
	public final void updateHeaderViews(){
		if(UserAccount.activeTasks.size() > 0){
			ignoreLayout.setVisibility(View.VISIBLE);
			ignoreText.setText("忽略更新 " + UserAccount.activeTasks.size());
		}else{
			ignoreLayout.setVisibility(View.GONE);
		}
		if(updateList.size() > 0){
			updateAllLayout.setVisibility(View.VISIBLE);
			// fileSize values are summed in a long and passed to formatFileSize as a byte count;
			// for example, rows of 1,000,000 and 500,000 give 1,500,000 bytes.
			long sum = 0;
			for (AppSummary as : updateList) {
				sum += as.fileSize;
			}
			updateAllButton.setText("全部更新 (" + Formatter.formatFileSize(getActivity(), sum) + ")");
		}else{
			updateAllLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
