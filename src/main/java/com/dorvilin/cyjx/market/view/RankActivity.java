/*
 * Shows a weekly or monthly ranking list of apps or games. onCreate chooses the title, page size,
 * listTypeId and pageName from the "rankState" and "modelid" extras. It then shows any cached JSON
 * stored under getCacheKey and requests fresh data through loadRankList. RankCallback receives the
 * responses, and applyResponse parses and filters them before posting the list to the UI thread;
 * cacheResponse stores raw JSON under the same key. Download-state updates reach the list only
 * between onResume and onPause.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.api.AppListRequest;
import com.dorvilin.cyjx.market.service.api.BannerLoader;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.AppListUtil;
import com.dorvilin.cyjx.market.util.DownloadStateUpdate;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.adapter.RankingAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private ListView listView;
	RankingAdapter rankAdapter;
	List<AppSummary> rankList = new ArrayList<AppSummary>();
	private RelativeLayout contentLayout;
	private FrameLayout loadingContainer;
	LoadingLayoutUtil loadingLayout;
	private int rankState;
	private int modelId;
	String pageName = "";

	/**
	 * Keeps its default of 50 when modelid is neither 100 nor 20, so getCacheKey then returns the
	 * app monthly key.
	 */
	private int listTypeId = 50;
	private int pageSize = 5;

	static void cacheResponse(RankActivity activity, String json) {
		SetPreferences.putString(activity.getCacheKey(), json);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rank_activity);

		titleView = ((TextView) findViewById(R.id.rank_activity_title));
		listView = (ListView) findViewById(R.id.rank_list);
		findViewById(R.id.nav_back_btn).setOnClickListener(this);

		contentLayout = (RelativeLayout) findViewById(R.id.trends_content_layout);
		loadingContainer = (FrameLayout) findViewById(R.id.loading_container);
		loadingLayout = new LoadingLayoutUtil(this, contentLayout, loadingContainer, new RankReloadListener(this));

		Intent intent = getIntent();
		rankState = intent.getIntExtra("rankState", 0);
		modelId = intent.getIntExtra("modelid", 0);
		// rankState 1 selects the weekly list with 4 items per page; any other value selects the
		// monthly list with 5.
		if (rankState == 1) {
			titleView.setText("周排行");
			pageSize = 4;
			if (modelId == 100) {
				listTypeId = 51;
				pageName = "应用_周排行";
			} else if (modelId == 20) {
				listTypeId = 54;
				pageName = "游戏_周排行";
			}
		} else {
			titleView.setText("月排行");
			pageSize = 5;
			if (modelId == 100) {
				listTypeId = 50;
				pageName = "应用_月排行";
			} else if (modelId == 20) {
				listTypeId = 53;
				pageName = "游戏_月排行";
			}
		}

		if (rankAdapter == null) {
			rankAdapter = new RankingAdapter(this, rankList, listView, pageName);
			listView.setAdapter(rankAdapter);
		}

		// With no cache the list loads at once. A cached object without "list" is deleted and
		// skipped through the thrown exception. Otherwise it is shown, and if the network is up a
		// reload follows 500 ms later.
		String cacheStr = SetPreferences.getString(getCacheKey(), "");
		if (TextUtils.isEmpty(cacheStr)) {
			loadRankList();
		} else {
			try {
				JSONObject jsonObject = new JSONObject(cacheStr);
				if (!jsonObject.has("list")) {
					SetPreferences.remove(getCacheKey());
					throw new Exception("Old Version Cache");
				}
				applyResponse(jsonObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (AndroidUtil.isNetworkConnected(this)) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadRankList();
					}
				}, 500);
			}
		}

		loadRankList();
	}

	final void loadRankList() {
		// Only modelId and pageSize come from the extras; listTypeId is not sent and serves only
		// to pick the cache key.
		AppListRequest request = new AppListRequest(modelId, pageSize, 1, 1);

		BannerLoader.loadBanner(request, new RankCallback(this, (byte) 0));
	}

	final String getCacheKey() {
		// Maps 50, 51, 53 and 54 to app monthly, app weekly, game monthly and game weekly; any
		// other value keeps the app monthly key.
		String cacheKey = "cacheAppMonthlyRank";
		switch (listTypeId) {
			case 50:
				cacheKey = "cacheAppMonthlyRank";
				break;
			case 51:
				cacheKey = "cacheAppWeeklyRank";
				break;
			case 53:
				cacheKey = "cacheGameMonthlyRank";
				break;
			case 54:
				cacheKey = "cacheGameWeeklyRank";
				break;
			default:
				break;
		}
		return cacheKey;
	}

	final void applyResponse(JSONObject res) {
		// optJSONArray returns null when "list" is missing. The parsed list is filtered by
		// AppListUtil and handed to RankListRunnable on the UI thread, so callers may run off it.
		JSONArray jsonArray = res.optJSONArray("list");
		List<AppSummary> list = AppListUtil.excludeNonUpdatable(AppSummary.fromJsonArray(jsonArray));
		UIUtils.runOnUiThread(new RankListRunnable(this, list));
	}

	@Override
	public void onClick(View view) {
		if (this != null) {
			this.finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page tracking for pageName is ended here and restarted in onResume.
		MAgent.onPageEnd(pageName);
		MAgent.onPause(this);
		if (listView != null) {
			DownloadStateUpdate.stopListView(listView);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MAgent.onPageStart(pageName);
		MAgent.onResume(this);
		// The list gets download-state updates only while registered, from resume to pause.
		if (listView != null) {
			DownloadStateUpdate.startListView(listView);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the loading animation before teardown so it does not keep running after destroy.
		if (loadingLayout != null) {
			loadingLayout.stopLoadingAnimation();
		}
		super.onDestroy();
	}

}
