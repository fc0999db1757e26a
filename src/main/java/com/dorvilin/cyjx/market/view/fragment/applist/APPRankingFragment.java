/*
 * Shows a ranking list with a weekly/monthly radio header and keeps one JSON cache per ranking.
 * onCreateView reads the modelid and fromWherePager arguments and sets rankType, pageTag and
 * fromPage from the checked button. loadCache then either shows the cached JSON and requests fresh
 * data 500 ms later when online, or requests at once. requestData sends an AppListRequest through
 * BannerLoader; RankingDataCallback stores the result under cacheKey() and calls showRankList,
 * which posts the filtered list to RankingUpdateRunnable on the UI thread. A tab change rewrites
 * rankType before reading the cache, because cacheKey() depends on it.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.api.AppListRequest;
import com.dorvilin.cyjx.market.service.api.BannerLoader;
import com.dorvilin.cyjx.market.service.callback.LifecycleCallback;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.AppListUtil;
import com.dorvilin.cyjx.market.util.DownloadStateUpdate;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.adapter.RankingAdapter;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * App排行榜列表
 */
public class APPRankingFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, LifecycleCallback, IPageStartEnd {

    DropDownListView listView;
    RankingAdapter adapter;
    /**
     * Backing list handed to RankingAdapter; RankingUpdateRunnable clears and refills this same
     * list, then calls notifyDataSetChanged.
     */
    List<AppSummary> appList = new ArrayList<AppSummary>();

    private RelativeLayout containerLayout;
    private FrameLayout overlayLayout;
    /**
     * Switches between the loading, empty and retry views; its retry action calls requestData
     * through RankingRetryCallback.
     */
    LoadingLayoutUtil loadingHelper;
    /**
     * Shown by onCheckedChanged while a tab change loads, and dismissed by RankingUpdateRunnable.
     */
    LoadingDialog loadingDialog;
    private View rootView;

    // 排行榜按月/周选择
    private View headerView;
    private RadioGroup rankTypeGroup;
    private RadioButton weeklyButton, monthlyButton;

    private int modelId;
    /**
     * Analytics path from the caller; its suffix is rewritten to _周排行 or _月排行 on each tab change
     * and passed to the adapter.
     */
    private String fromPage;
    /**
     * Page name for MAgent tracking; stays empty when modelId is neither 100 nor 20.
     */
    String pageTag = "";
    /**
     * Picks the key in cacheKey(); starts as weekly apps and keeps its value when modelId is
     * neither 100 nor 20.
     */
    private int rankType = RANK_APP_WEEK;
    private static final int RANK_APP_MONTH = 50; //应用月排行
    private static final int RANK_APP_WEEK = 51;  //应用周排行
    private static final int RANK_GAME_MONTH = 53; //游戏月排行
    private static final int RANK_GAME_WEEK = 54; //游戏周排行

    /**
     * True until the first list update, which scrolls the list to the top and clears it.
     */
    boolean initialLoad = true;
    /**
     * Set by pull-to-refresh; the next list update shows 刷新成功 and clears it.
     */
    boolean refreshing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_appranking_layout, container, false);
        listView = (DropDownListView) rootView.findViewById(R.id.report_dash_ui_list);
        containerLayout = (RelativeLayout) rootView.findViewById(R.id.report_dash_progress_layout);
        overlayLayout = (FrameLayout) rootView.findViewById(R.id.report_dash_loading_overlay_layout);
        loadingHelper = new LoadingLayoutUtil(getActivity(), containerLayout, overlayLayout, new RankingRetryCallback(this));

        // ListView头部View（排行榜按 周/月）
        headerView = View.inflate(getActivity(), R.layout.leftnavi_listview_header, null);
        rankTypeGroup = (RadioGroup) headerView.findViewById(R.id.radiogroup);
        weeklyButton = (RadioButton) headerView.findViewById(R.id.rankweek);
        monthlyButton = (RadioButton) headerView.findViewById(R.id.rankmonth);
        rankTypeGroup.setOnCheckedChangeListener(this);

        // Arguments are required here; modelid defaults to 0 and fromWherePager to an empty
        // string.
        Bundle bundle = getArguments();
        modelId = bundle.getInt("modelid", 0);
        fromPage = bundle.getString("fromWherePager", "");
        // The button that starts checked comes from the header layout; with weekly checked,
        // fromPage X_排行列表 becomes X_周排行.
        if (weeklyButton.isChecked()) {
            fromPage = fromPage.replace("_排行列表", "") + "_周排行";
            if (modelId == 100) {
                rankType = RANK_APP_WEEK;
                pageTag = "应用_周排行";
            } else if (modelId == 20) {
                rankType = RANK_GAME_WEEK;
                pageTag = "游戏_周排行";
            }
        } else if (monthlyButton.isChecked()) {
            fromPage = fromPage.replace("_排行列表", "") + "_月排行";
            if (modelId == 100) {
                rankType = RANK_APP_MONTH;
                pageTag = "应用_月排行";
            } else if (modelId == 20) {
                rankType = RANK_GAME_MONTH;
                pageTag = "游戏_月排行";
            }
        }

        loadingDialog = new LoadingDialog(getActivity(), "正在加载...");
        adapter = new RankingAdapter(getActivity(), appList, listView, fromPage);
        listView.setRefreshListener(new RankingRefreshListener(this));

        // The header is added before setAdapter because ListView before API 19 throws if a header
        // is added after an adapter is set.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        // Runs after rankType is chosen, since the cache key depends on it.
        loadCache();

        return rootView;
    }

    /**
     * 加载缓存，并且从本地缓存数据中判断是否需要请求服务器数据
     */
    private void loadCache() {
        String cachedJson = getCachedJson();
        if (TextUtils.isEmpty(cachedJson)) {
            requestData();
        } else {
            try {
                JSONObject data = new JSONObject(cachedJson);
                // caches written by old versions have no "list" node
                if (data.has("list")) {
                    showRankList(data);
                } else {
                    // The stale entry is dropped and the throw only jumps to the catch, so nothing
                    // is shown from this cache.
                    SetPreferences.remove(cacheKey());
                    throw new Exception("Old Version Cache");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // refresh from the server while the cached list is shown
            if (AndroidUtil.isNetworkConnected(getActivity())) {
                // Runs only when connected; the Handler posts to the thread running onCreateView,
                // and the request starts 500 ms later.
                new Handler().postDelayed(new RankingRequestRunnable(this), 500L);
            }
        }
    }

    /**
     * Picks the request from the checked radio button, not from rankType; weekly and monthly
     * differ only in the second AppListRequest argument, 4 or 5. If neither button is checked, no
     * request is sent.
     */
    final void requestData() {
        int radioButtonId = rankTypeGroup.getCheckedRadioButtonId();
        if (radioButtonId == R.id.rankweek) { // 周排行
            final AppListRequest request = new AppListRequest(modelId, 4, 1, 1);
            BannerLoader.loadBanner(request, new RankingDataCallback(this));

        } else if (radioButtonId == R.id.rankmonth) { // 月排行
            final AppListRequest request = new AppListRequest(modelId, 5, 1, 1);
            BannerLoader.loadBanner(request, new RankingDataCallback(this));
        }
    }

    /**
     * Maps rankType to one preference key per ranking; for example, RANK_GAME_WEEK (54) gives
     * cacheGameWeeklyRank, and any other value falls back to cacheAppMonthlyRank.
     */
    final String cacheKey() {
        String key = "cacheAppMonthlyRank";

        switch (rankType) {
            case RANK_APP_MONTH:
                key = "cacheAppMonthlyRank";
                break;
            case RANK_APP_WEEK:
                key = "cacheAppWeeklyRank";
                break;
            case RANK_GAME_MONTH:
                key = "cacheGameMonthlyRank";
                break;
            case RANK_GAME_WEEK:
                key = "cacheGameWeeklyRank";
                break;
        }
        return key;
    }

    private String getCachedJson() {
        return SetPreferences.getString(cacheKey(), "");
    }

    final void showRankList(JSONObject data) {
        // Both cached and fresh data pass through excludeNonUpdatable. The list is built on the calling
        // thread, and only the adapter update is posted to the UI thread.
        final List<AppSummary> list = AppListUtil.excludeNonUpdatable(AppSummary.fromJsonArray(data.optJSONArray("list")));
        UIUtils.runOnUiThread(new RankingUpdateRunnable(this, list));
    }

    @Override
    public final void onPageStart() {
        MAgent.onPageStart(pageTag);
    }

    @Override
    public final void onPageEnd() {
        MAgent.onPageEnd(pageTag);
    }

    @Override
    public final void refresh() {
        // Jumps to position 1 first, so the smooth scroll to 0 covers at most one row instead of
        // the whole list.
        if (listView != null) {
            listView.setSelection(1);
            listView.smoothScrollToPosition(0);
        }
    }

    @Override
    public final void refreshDownloadState() {
        // do nothing
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops download-state updates on the list; onResume does not restart them, but
        // resumeDownloads and setUserVisibleHint(true) do.
        if (listView != null) {
            DownloadStateUpdate.stopListView(listView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops the loading animation before the fragment is destroyed; loadingHelper is null if
        // onCreateView never ran.
        if (loadingHelper != null) {
            loadingHelper.stopLoadingAnimation();
        }
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The isShowing check keeps repeated tab changes from showing the dialog twice before a
        // result arrives.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        if (checkedId == R.id.rankweek) {  // 周排行
            // Both other suffixes are stripped first, so X_月排行 becomes X_周排行 and repeated switches
            // never stack suffixes.
            fromPage = fromPage.replace("_排行列表", "").replace("_月排行", "") + "_周排行";
            AnalysisReporter.onClick(fromPage);
            if (modelId == 100) {
                rankType = RANK_APP_WEEK;
                pageTag = "应用_周排行";
            } else if (modelId == 20) {
                rankType = RANK_GAME_WEEK;
                pageTag = "游戏_周排行";
            }
        } else if (checkedId == R.id.rankmonth) { // 月排行
            fromPage = fromPage.replace("_排行列表", "").replace("_周排行", "") + "_月排行";
            AnalysisReporter.onClick(fromPage);
            if (modelId == 100) {
                rankType = RANK_APP_MONTH;
                pageTag = "应用_月排行";
            } else if (modelId == 20) {
                rankType = RANK_GAME_MONTH;
                pageTag = "游戏_月排行";
            }
        }

        if (adapter != null) {
            adapter.setFromPage(fromPage);
        }

        // Reads the cache for the newly chosen rankType; unlike loadCache, a usable cache here is
        // shown without a server request.
        String cachedJson = getCachedJson();
        if (TextUtils.isEmpty(cachedJson)) {
            requestData();

        } else {
            try {
                JSONObject data = new JSONObject(cachedJson);
                // caches written by old versions have no "list" node
                if (data.has("list")) {
                    showRankList(data);
                } else {
                    SetPreferences.remove(cacheKey());
                    // Here a stale cache is removed and replaced by a fresh request before the
                    // throw reaches the catch.
                    requestData();
                    throw new Exception("Old Version Cache");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void resumeDownloads() {
        if (listView != null) {
            DownloadStateUpdate.startListView(listView);
        }
    }

    public final void pauseDownloads() {
        if (listView != null) {
            DownloadStateUpdate.stopListView(listView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can be called before onCreateView, while listView is still null and pageTag still empty;
        // visibility drives both MAgent page tracking and download-state updates.
        if (getUserVisibleHint()) {
            MAgent.onPageStart(pageTag);
            if (listView != null) {
                DownloadStateUpdate.startListView(listView);
            }
        } else {
            MAgent.onPageEnd(pageTag);
            if (listView != null) {
                DownloadStateUpdate.stopListView(listView);
            }
        }
    }
}
