/*
 * Shows a paged list of apps for one module under sticky group headers, and lets the user pick
 * several apps and download them together. The subclass binds the views and then calls initView,
 * which builds the loading helper and the adapter and sends the request for the first page;
 * SubjectLoadCallback and the handler classes take the results from there. The current selection
 * lives in the adapter's selectedApps and selectedItems. Confirmed picks become DownloadTask
 * entries in a static list shared by every instance. onResume queues the refresh message and
 * onStop removes it, while the download broadcasts keep statusText current.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.SubjectInfo;
import com.dorvilin.cyjx.market.service.request.SubjectRequest;
import com.dorvilin.cyjx.market.util.DownloadStateUtil;
import com.dorvilin.cyjx.market.util.LoadingHelper2;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.view.adapter.SelectableAppAdapter;
import com.dorvilin.cyjx.market.view.widget.InstallConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SubjectDetailOtherActivity extends ReceiverFragmentActivity
		implements View.OnClickListener, DeleteDialogListener {

	StickyListHeadersListView listView;

	PullToRefreshScrollView pullRefresh;

	RelativeLayout loadingContainer;

	ProgressBar loadingBar;

	TextView backButton;

	TextView titleText;
	ImageView downloadButton;
	TextView statusText;
	TextView installAllButton;

	LoadingHelper2 loadingHelper;

	/**
	 * Next page number to request; loadData sends it and then increments it, so the first call
	 * asks for page 1 and the second for page 2.
	 */
	int pageIndex = 1;
	boolean hasMore = true;
	int pageStep = 1;

	/* The listview adapter */
	SelectableAppAdapter adapter;
	/* Adapter data */
	List<SubjectInfo> subjects;
	/**
	 * These lists, together with subjects, are created in initView and passed to the adapter's
	 * constructor.
	 */
	List<List<AppInfo>> appGroups;
	List<String> groupTitles;
	List<Integer> counts;
	List<List<String>> groupNames;

	private final int modeFirst = 0;
	private final int modeNext = 1;

	/* Data variables */
	int moduleId;

	/* The list of tasks to download */
	static List<DownloadTask> downloadTasks = new ArrayList<DownloadTask>();

	Handler mainHandler = new SubjectDataHandler(this);

	/**
	 * Must run after every view field is bound, because each one is dereferenced here; the
	 * subclass calls it from onViewChanged. moduleId falls back to 0 when the intent carries no
	 * "moduleid" extra.
	 */
	final void initView() {
		loadingHelper = new LoadingHelper2(SubjectDetailOtherActivity.this,
				loadingContainer, new LoadingQuery(this));
		loadingHelper.showLoading();

		// 实例化容器
		appGroups = new ArrayList<List<AppInfo>>();
		groupTitles = new ArrayList<String>();
		subjects = new ArrayList<SubjectInfo>();
		counts = new ArrayList<Integer>();
		groupNames = new ArrayList<List<String>>();

		// 获取传递过来的状态
		moduleId = getIntent().getIntExtra("moduleid", 0);

		titleText.setText("装机必备");
		backButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		installAllButton.setOnClickListener(this);

		pullRefresh.b(true);
		/* Set listview adapter */
		adapter = new SelectableAppAdapter(SubjectDetailOtherActivity.this,
				groupTitles, appGroups, subjects, counts);

		listView.b(true);
		listView.a(true);
		listView.setAdapter(adapter); // 绑定adapter

		// The refresh listener below is still attached, but this mode turns pulling off.
		pullRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

		pullRefresh.setOnRefreshListener(new SubjectRefreshListener(this));

		// The first request goes out in modeFirst and carries pageIndex 1.
		loadData(moduleId, modeFirst);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.onPageEnd("装机必备");
		PageStatistics.onPause(this);
	}

	@Override
	protected void onResume() {

		super.onResume();

		/* Remove the finished download tasks */
		List<DownloadTask> list = new ArrayList<DownloadTask>(downloadTasks);

		for (DownloadTask task : list) {
			if (task.isFinished()) {
				downloadTasks.remove(task);
			}
		}

		// Message 0 drives the download-list refresh; onStop removes it again.
		refreshHandler.sendEmptyMessage(0);

		/* Refresh the total download progress and speed */
		DownloadStateUtil.showDownloadState(statusText);

		PageStatistics.onPageStart("装机必备");
		PageStatistics.onResume(this);

	}

	@Override
	protected void onStop() {
		// Drops any refresh still queued, so it does not run while the screen is stopped.
		refreshHandler.removeMessages(0);
		super.onStop();
	}

	public final void loadData(int moduleId, final int mode) {
		// 获取数据
		SubjectRequest request = new SubjectRequest();
		// pageIndex++ sends the current page and then advances the counter, so the counter moves
		// on whether or not the request succeeds.
		request.requestApps(moduleId, pageIndex++, new SubjectLoadCallback(this, mode));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 返回上一页
		case R.id.rl_back_button:
			// The result carries back the same intent this activity was started with.
			setResult(Activity.RESULT_CANCELED, getIntent());
			finish();
			// Called right after finish so that this exit animation replaces the default one.
			overridePendingTransition(R.anim.slide_no_anim, R.anim.slide_out);

			break;

		case R.id.iv_start_download:
			Intent intent = new Intent(SubjectDetailOtherActivity.this,
					DownCenterActivity_.class);
			intent.putExtra("num", 0);
			startActivityForResult(intent, 0);
			break;

		case R.id.btn_one_key_install:
			// 安装选中的软件
			if (adapter != null) {
				// With nothing selected, the user only sees a toast and no dialog opens.
				if (adapter.selectedApps.size() == 0) {
					Toast.makeText(SubjectDetailOtherActivity.this,
							"请先选择要下载的应用", Toast.LENGTH_SHORT).show();
				} else {
					// The dialog activity takes its listener through a static setter, so it must
					// be set before the activity starts; this class's DeleteDialogListener methods
					// supply the dialog's title, its message and the confirm action.
					MyDialogActivity.setListener(SubjectDetailOtherActivity.this);
					Intent i = new Intent(SubjectDetailOtherActivity.this,
							MyDialogActivity_.class);
					startActivity(i);

				}
			}
			break;

		}

	}
	
	public final void updateInstallButton() {
		if(adapter.selectedApps != null && !adapter.selectedApps.isEmpty()) {
			// The number in the label is the size of selectedItems; for example, three selected
			// items give 一键安装(3).
			installAllButton.setText("一键安装(" + adapter.selectedItems.size() + ")");
		} else {
			installAllButton.setText("一键安装");
			// When the selection is empty, the label goes back to plain text and a refresh message
			// is queued.
			refreshHandler.sendEmptyMessage(0);
		}
	}

	/* 接受下载器发送的广播 */
	@Override
	protected final void onDownloadStatusChanged(String currentUrl) {
		DownloadStateUtil.showDownloadState(statusText);
	}

	@Override
	protected final void onDownloadListChanged() {
	}

	@Override
	protected final void onDownloadAdded(String url) {

	}

	@Override
	protected final void onAppStatusChanged(String recommendappid) {
		DownloadStateUtil.showDownloadState(statusText);
	}

	/* Counts the tasks that are neither installed, failed nor cancelled */
	static int countPendingTasks(SubjectDetailOtherActivity activity) {
		// Counts over the static list shared by all instances; for example, one installed task,
		// one failed task and one still running give 1.
		int count = 0;
		for (DownloadTask task : downloadTasks) {
			if (!task.isInstalled() && !task.isFailed() && !task.isCancelled()) {
				count++;
			}
		}
		return count;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onConfirm() {
		/* Download all the selected apps */
		Set<AppInfo> apps = adapter.selectedApps;
		// Read before the selection is cleared below, because the button label needs this number
		// afterwards.
		int total = apps.size();
		new InstallConfirmDialog(
				SubjectDetailOtherActivity.this, downloadButton, statusText,
				null);
		// Each selected app gets its own task, which starts at once and stays in the static list
		// until onResume removes it once it has finished.
		for (AppInfo app : apps) {
			DownloadTask task = new DownloadTask(app);
			APPDownloadService.startDownload(SubjectDetailOtherActivity.this, task);
			downloadTasks.add(task);
		}

		/* Update the download list */
		refreshHandler.sendEmptyMessage(0);

		/* Un-select all apps */
		adapter.selectedApps.clear();
		// Both selection sets are emptied only after the loop has read them; clearing them before
		// the loop would start no downloads.
		adapter.selectedItems.clear();

		// With three apps selected the label reads 正在安装(0/3), and the button is disabled so it
		// stops responding to clicks.
		installAllButton.setText("正在安装(0/" + total + ")");
		installAllButton.setEnabled(false);

		// Redraws the rows against the now empty selection.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final String getDialogTitle() {
		return "提醒";
	}

	@Override
	public final String getDialogMessage() {
		return "您确定要安装所有软件吗？";
	}

	@Override
	public final void onShow() {
	}

	@Override
	public final void onDismiss() {
	}

	@Override
	public final void onClose() {
	}

	/**
	 * Although it is declared at the end of the class, it is set up with the other field
	 * initialisers before any lifecycle method runs, so onResume can use it.
	 */
	Handler refreshHandler = new DownloadRefreshHandler(this);

	Handler updateHandler = new DownloadUpdateHandler(this);

}
