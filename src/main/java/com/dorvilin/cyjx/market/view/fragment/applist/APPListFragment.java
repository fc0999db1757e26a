/*
 * Lazily loaded app list for one model, type and optional sub model, with a banner header. When
 * the page becomes visible, or at view creation for type 2, a CacheLoadRunnable is scheduled to
 * run 500 ms later on a small thread pool. parseCache then either posts the cached banners and
 * apps to bannerHandler as what 3 or falls back to a network load. loadPage sends an
 * AppListRequest through BannerLoader with a ListDataCallback that carries a mode: 0 after a cache
 * miss, 1 for pull-to-refresh and 4 for retry. Visibility also drives banner auto-scroll, MAgent
 * page tracking and download-state updates on the list.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.AppListRequest;
import com.dorvilin.cyjx.market.service.api.BannerLoader;
import com.dorvilin.cyjx.market.service.callback.LifecycleCallback;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.AdItem2;
import com.dorvilin.cyjx.market.util.AppListUtil;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.DownloadStateUpdate;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.view.adapter.AppListAdapter;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.customview.RefreshCallback;
import com.dorvilin.cyjx.market.view.fragment.LazyFragment;
import com.dorvilin.cyjx.market.view.holder.AppListBannerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class APPListFragment extends LazyFragment	 implements LifecycleCallback,IPageStartEnd,LoadingLayoutUtil.LoadingCallback,RefreshCallback{

	private RelativeLayout contentLayout;
	private FrameLayout loadingFrame;
	DropDownListView listView;

	Context context;

	List<AppSummary> items = new ArrayList<AppSummary>();

	/**
	 * The page sent with each request; refresh, retry, view creation and view destruction set it
	 * back to 1.
	 */
	int page = 1;

	int subPage = 1;
	
	private int type = 1;
	
	private int modelId = -1;
	/**
	 * Created in onCreate and shut down in onDestroy; scheduleLoad needs it between those two
	 * calls.
	 */
	private ScheduledExecutorService scheduler;
	/**
	 * While true, onVisible schedules a load for types other than 2.
	 */
	Boolean autoRefresh = true;
	AppListAdapter adapter;
	AppListBannerHolder bannerHolder;
	/**
	 * Maps statistic labels such as 软件-最新 to preference keys. Its keys must match
	 * getStatisticKey(), because parseCache looks them up by that label to remove a cache entry it
	 * cannot use.
	 */
	Map<String, String> cacheKeys = new HashMap<String, String>();

	/**
	 * True between onVisible and onInvisible.
	 */
	boolean visible = false;
	Handler loadHandler = new Handler(new ListErrorHandler(this));
	Handler bannerHandler = new Handler(new ListResultHandler(this));
	
	private String subKey;
	/**
	 * 0 means no sub model and selects the AppListRequest form without one.
	 */
	int subModel;

	/**
	 * Shows cached banner and list data, or loads from the network when the
	 * cache holds no banner.
	 */
	void parseCache(String json) {
		// Unparsable JSON is handled the same way as a cache entry with no banner.
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonObject = null;
		}
		if (jsonObject != null && jsonObject.has("banner")) {
			ListPayload result = new ListPayload();
			result.banners = AdItem2.fromJsonArray(jsonObject.optJSONArray("banner"));
			result.apps = AppListUtil.excludeNonUpdatable(AppSummary.fromJsonArray(jsonObject.optJSONArray("list")));
			Message message = Message.obtain();
			message.obj = result;
			// What 3 marks a cached result for the banner handler; onDestroyView removes it
			// together with whats 0 to 2.
			message.what = 3;
			bannerHandler.sendMessage(message);
		} else {
			// A non-empty entry without a banner is removed from preferences so that the next
			// cache read does not find it again; an empty string skips the removal.
			if (!TextUtils.isEmpty(json)) {
				SetPreferences.remove(cacheKeys.get(getStatisticKey()));
			}
			// Mode 0 marks the load that follows a cache miss.
			loadPage(0);
		}
	}
	
	public APPListFragment() {}
	
	/**
	 * Type 2 makes the list start download updates and load when the view is created, instead of
	 * when the page becomes visible.
	 */
	public APPListFragment(int modelId,int type, String subKey){
		this.modelId = modelId;
		this.type = type;
		this.subKey = subKey;
	}

	public APPListFragment(int modelId,int subModel, int type, String subKey) {
		this(modelId,type,subKey);
		this.subModel = subModel;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity.getApplicationContext();

		cacheKeys.put("软件-最新", "cacheAppLatest");
		cacheKeys.put("软件-排行", "cacheAppOrder");
		cacheKeys.put("软件-流行", "cacheAppPop");
		cacheKeys.put("游戏-最新", "cacheGameLatest");
		cacheKeys.put("游戏-排行", "cacheGameOrder");
		cacheKeys.put("游戏-流行", "cacheGamePop");
	}
	
	@Override
	public final void onPageEnd() {
		MAgent.onPageEnd(getStatisticKey());
	}

	@Override
	public final void onPageStart() {
		MAgent.onPageStart(getStatisticKey());
	}

	/**
	 * The same label is used for MAgent tracking and for the cache-key lookup.
	 */
	final String getStatisticKey(){
		return AppsUtil.getCategoryLabel(modelId,type);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Three threads for the delayed cache loads.
		scheduler = Executors.newScheduledThreadPool(3);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.applist_1, container,false);

		listView = (DropDownListView) view.findViewById(R.id.listview);
		contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
		loadingFrame = (FrameLayout) view.findViewById(R.id.loading_layout);

		bannerHolder = new AppListBannerHolder(getActivity(), modelId);

		loadingLayout = new LoadingLayoutUtil(getActivity(), contentLayout
				, loadingFrame, this);

		page = 1;

		// The header, adapter, refresh listener and footer listener are attached only when the
		// adapter is first built. addHeaderView comes before setAdapter, as older ListView
		// versions require.
		if (adapter == null) {
			adapter = new AppListAdapter(getActivity(), items,listView,subKey);
			listView.addHeaderView(bannerHolder.getView());
			listView.setAdapter(adapter);
			// 设置下拉刷新的监听器
			listView.setRefreshListener(this);
			listView.setOnFooterClickListener(new ListRetryClickListener(this));
		}

		// Type 2 loads when the view is created rather than in onVisible.
		if (type == 2) {
			DownloadStateUpdate.startListView(listView);
			scheduleLoad();
		}

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		scheduler.shutdown();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("modelid", modelId);
		outState.putInt("modelid", modelId);
	}

	private void scheduleLoad() {
		
		// The runnable runs on a pool thread 500 ms later, not on the UI thread.
		scheduler.schedule(new CacheLoadRunnable(this), 500,
				TimeUnit.MILLISECONDS);
	}

	final void loadPage(int mode) {
		// A subModel of 0 uses the four-argument request, and any other value adds subModel. For
		// example, page 1, subPage 1 and subModel 0 give AppListRequest(modelId, type, 1, 1).
		BannerLoader.loadBanner(
				subModel==0 ? new AppListRequest(modelId,
						type, page, subPage) : new AppListRequest(modelId,
								type, page, subModel, subPage), new ListDataCallback(this, mode));
	}

	@Override
	public final void refresh() {
		if (listView != null) {
			// Jumping to row 1 first makes the smooth scroll to the top only one row long, however
			// far down the list was.
			listView.setSelection(1);
			listView.smoothScrollToPosition(0);
		}
	}

	@Override
	public final void refreshDownloadState() {
	}

	public final void resumeDownloads() {
		if (listView != null) {
			DownloadStateUpdate.startListView(listView);
		}
	}

	@Override
	public final void onRetry() {
		// Retry restarts at page 1 with mode 4.
		page = 1;
		loadPage(4);
	}
	
	public final void pauseDownloads() {
		if (listView != null) {
			DownloadStateUpdate.stopListView(listView);
		}
	}

	@Override
	public void onDestroyView() {

		page = 1;
		DownloadStateUpdate.stopListView(listView);
		
		// Pending results are dropped so that none reaches the destroyed views: whats 0 to 2 on
		// loadHandler and 0 to 3 on bannerHandler, where 3 is the cached payload.
		loadHandler.removeMessages(0);
		loadHandler.removeMessages(1);
		loadHandler.removeMessages(2);

		bannerHandler.removeMessages(0);
		bannerHandler.removeMessages(1);
		bannerHandler.removeMessages(2);
		bannerHandler.removeMessages(3);

		super.onDestroyView();
	}

	@Override
	public final void onRefresh() {
		// Pull-to-refresh reloads page 1 with mode 1.
		page = 1;
		loadPage(1);
	}

	@Override
	public void onResume() {
		// Auto-scroll starts here and in onVisible, and stops in onPause and onInvisible.
		if (bannerHolder != null) {
			bannerHolder.startAutoScroll();
		}

		super.onResume();
	}

	@Override
	public void onPause() {
		if (bannerHolder != null) {
			bannerHolder.stopAutoScroll();
		}

		super.onPause();

	}

	@Override
	protected final void onVisible() {
		
		if (bannerHolder != null) {
			bannerHolder.startAutoScroll();
		}

		MAgent.onPageStart(getStatisticKey());

		visible = true;

		// Types other than 2 load again each time they become visible, as long as autoRefresh is
		// true.
		if (type != 2) {
			if (autoRefresh) {
				scheduleLoad();
			}
		}
		
		// The check is needed because listView is null before onCreateView runs.
		if (listView != null) {
			DownloadStateUpdate.startListView(listView);
		}
	}

	@Override
	protected final void onInvisible() {
		if (bannerHolder != null) {
			bannerHolder.stopAutoScroll();
		}
		visible = false;
		MAgent.onPageEnd(getStatisticKey());
		
		if (listView != null) {
			DownloadStateUpdate.stopListView(listView);
		}
	}
}
