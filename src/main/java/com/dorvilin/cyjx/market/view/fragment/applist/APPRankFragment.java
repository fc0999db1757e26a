/*
 * Loads one ranked app list into a DropDownListView with a header offering two rank modes, and
 * reports page start and end to MAgent under the page name from getCacheKey. Requests go out
 * through requestPage, which tags each one with a "what" code handed to RankResponseCallback.
 * parseResponse turns a JSON body into a RankResult posted to bannerHandler, and the two handlers
 * carry results back to the UI thread. Loads start at view creation for tabType 2; for other tabs
 * they start 500 ms after each show on a three-thread scheduler, while autoRefresh holds.
 * onDestroyView drops queued handler messages, and onDestroy shuts the scheduler down.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.dorvilin.cyjx.market.service.callback.AppListCallback;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.BannerInfo;
import com.dorvilin.cyjx.market.service.request.RankRequest;
import com.dorvilin.cyjx.market.service.request.RequestSender;
import com.dorvilin.cyjx.market.util.AppListUtil;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.DownloadStateUpdate;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil.LoadingCallback;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.view.RankActivity;
import com.dorvilin.cyjx.market.view.adapter.AppRankAdapter;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.customview.OnLoadListener;
import com.dorvilin.cyjx.market.view.fragment.LazyFragment;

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
@Deprecated
public class APPRankFragment extends LazyFragment implements
        View.OnClickListener, AppListCallback, IPageStartEnd, LoadingCallback,
        OnLoadListener {
    DropDownListView listView;
    AppRankAdapter adapter;
    private View headerView;
    List<AppInfo> items = new ArrayList<AppInfo>();
    /**
     * Page number sent with every RankRequest; refresh, loadMore, onCreateView and onDestroyView
     * all reset it to 1.
     */
    int page = 1;
    private int pageSize = 1;
    private int tabType = 1;
    private int modelId = -1;
    Boolean autoRefresh = true;
    private FrameLayout contentFrame;
    private RelativeLayout loadingLayout;
    Context appContext;
    private ScheduledExecutorService scheduler;
    private String listTag;
    /**
     * While zero, requestPage builds the RankRequest without a sub id.
     */
    int rankSubId;

    /**
     * Maps page-name labels, filled in onAttach, to preference keys; parseResponse looks entries
     * up by getCacheKey().
     */
    Map<String, String> cacheKeys = new HashMap<String, String>();
    Handler listHandler = new Handler(new ListHandlerCallback(this));


    Handler bannerHandler = new Handler(new BannerHandlerCallback(this));

    // Parses a rank response; without a "banner" field the first page is requested again
    void parseResponse(String response) {
        // A body that is not valid JSON leaves object null and takes the same path as a reply
        // without "banner".
        JSONObject object;
        try {
            object = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        if (object != null && object.has("banner")) {
            RankResult result = new RankResult();
            result.banners = BannerInfo.parseList(object.optJSONArray("banner"));
            result.apps = AppListUtil.filter(AppInfo.parseList(object.optJSONArray("list")));
            // what 3 is the code bannerHandler receives for a parsed result; onDestroyView removes
            // it, so no result reaches a destroyed view.
            Message message = Message.obtain();
            message.obj = result;
            message.what = 3;
            bannerHandler.sendMessage(message);
        } else {
            // An empty body only triggers the new request; a non-empty one also removes the
            // preference entry whose key cacheKeys gives for this page name.
            if (!TextUtils.isEmpty(response)) {
                SetPreferences.remove(cacheKeys.get(getCacheKey()));
            }
            requestPage(0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context is kept because it outlives the activity this fragment is
        // attached to.
        appContext = activity.getApplicationContext();
        cacheKeys.put("软件-最新", "cacheAppLatest");
        cacheKeys.put("软件-排行", "cacheAppOrder");
        cacheKeys.put("软件-流行", "cacheAppPop");
        cacheKeys.put("游戏-最新", "cacheGameLatest");
        cacheKeys.put("游戏-排行", "cacheGameOrder");
        cacheKeys.put("游戏-流行", "cacheGamePop");
    }

    @Override
    public final void onPageEnd2() {
        MAgent.onPageEnd(getCacheKey());
    }

    @Override
    public final void onPageStart() {
        MAgent.onPageStart(getCacheKey());
    }

    /**
     * Serves both as the analytics page name and as the lookup key into cacheKeys, derived from
     * modelId and tabType.
     */
    final String getCacheKey() {
        return AppsUtil.getPageName(modelId, tabType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Three threads serve the delayed loads from scheduleLoad; the pool lives until onDestroy.
        scheduler = Executors.newScheduledThreadPool(3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_list2, container, false);
        listView = (DropDownListView) view.findViewById(R.id.listview);
        loadingLayout = (RelativeLayout) view
                .findViewById(R.id.layout_loading_anim);
        contentFrame = (FrameLayout) view.findViewById(R.id.rootlayout);
        headerView = View.inflate(getActivity(), R.layout.view_ranklist_header,
                null);
        headerView.findViewById(R.id.tv_hotest).setOnClickListener(this);
        headerView.findViewById(R.id.tv_latest).setOnClickListener(this);
        loadingHelper = new LoadingLayoutUtil(getActivity(), loadingLayout,
                contentFrame, this);
        page = 1;
        // The header, adapter and listeners are attached only while adapter is still null, which
        // is the first view creation of this instance; the adapter wraps the shared items list.
        if (adapter == null) {
            adapter = new AppRankAdapter(getActivity(), items, listView,
                    this.listTag);
            listView.addHeaderView(headerView);
            listView.setAdapter(adapter);
            listView.setOnLoadListener(APPRankFragment.this);
            listView.setListScrollListener(new ListScrollListener(APPRankFragment.this));
        }
        // Tab type 2 starts its first load and download-state tracking right at view creation,
        // while other tabs wait for onFragmentShow.
        if (tabType == 2) {
            DownloadStateUpdate.register(listView);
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
        outState.putInt("modelid", this.modelId);
        outState.putInt("modelid", this.modelId);
    }

    private void scheduleLoad() {
        // The task runs 500 ms later on a scheduler thread, not on the UI thread.
        scheduler.schedule(new ScheduleLoadTask(this), 500,
                TimeUnit.MILLISECONDS);
    }

    final void requestPage(int what) {
        // A zero rankSubId picks the four-argument request; any other value is sent as an extra
        // sub id.
        RankRequest request = rankSubId == 0 ? new RankRequest(modelId, tabType,
                page, pageSize) : new RankRequest(modelId, tabType, page, rankSubId,
                pageSize);
        // The what code reaches the callback unchanged: 0 from parseResponse's fallback, 1 from
        // refresh and 4 from loadMore.
        RequestSender.send(request, new RankResponseCallback(
                APPRankFragment.this, what));
    }

    @Override
    public final void scrollToTop() {
        if (listView != null) {
            // Position 0 is the header view, so jumping to row 1 first leaves the smooth scroll
            // only a short distance to the top.
            listView.setSelection(1);
            listView.smoothScrollToPosition(0);
        }
    }

    @Override
    public final void onPageEnd() {
    }

    @Override
    public void onDestroyView() {
        page = 1;
        DownloadStateUpdate.unregister(listView);
        // Clears queued messages with what 0 to 2 on listHandler and 0 to 3 on bannerHandler
        // before super tears the view down, so no queued result touches a list that is gone.
        listHandler.removeMessages(0);
        listHandler.removeMessages(1);
        listHandler.removeMessages(2);
        bannerHandler.removeMessages(0);
        bannerHandler.removeMessages(1);
        bannerHandler.removeMessages(2);
        bannerHandler.removeMessages(3);
        super.onDestroyView();
    }

    @Override
    public final void refresh() {
        page = 1;
        requestPage(1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * True between onFragmentShow and onFragmentHide.
     */
    boolean isResumed = false;

    @Override
    protected final void onFragmentShow() {
        MAgent.onPageStart(getCacheKey());
        isResumed = true;
        // Tab type 2 already loaded in onCreateView, so only other tabs reload here, and only
        // while autoRefresh is true.
        if (tabType != 2 && autoRefresh) {
            scheduleLoad();
        }
        // The null check covers a show that arrives before onCreateView has set listView.
        if (listView != null) {
            DownloadStateUpdate.register(listView);
        }
    }

    @Override
    protected final void onFragmentHide() {
        isResumed = false;
        MAgent.onPageEnd(getCacheKey());

        if (listView != null) {
            DownloadStateUpdate.unregister(listView);
        }
    }

    @Override
    public final void loadMore() {
        page = 1;
        requestPage(4);
    }

    @Override
    public void onClick(View v) {
        // rankState is 0 for the hottest label and 1 for the latest; any other clicked view opens
        // RankActivity with only modelid.
        Intent intent = new Intent(getActivity(), RankActivity.class);
        intent.putExtra("modelid", modelId);
        if (v.getId() == R.id.tv_hotest) {
            intent.putExtra("rankState", 0);
        } else if (v.getId() == R.id.tv_latest) {
            intent.putExtra("rankState", 1);
        }
        getActivity().startActivity(intent);
    }
}
