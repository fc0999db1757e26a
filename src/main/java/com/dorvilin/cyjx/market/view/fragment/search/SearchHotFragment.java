/*
 * Shows the hot-search page: a header of four promoted apps above a ranked list of keywords.
 * onCreateView builds the list and header, sets up the loading layout, and starts two requests,
 * loadHotKeywords and loadTopApps, whose callbacks and handlers fill the lists and flags kept
 * here. showRankList copies one of three ranking lists into displayItems, the list behind the
 * adapter. Tapping a ranked row opens SearchResultActivity with its keyword, and tapping a header
 * app opens AppDetailActivity with that app's summary.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.api.MarketApi;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.SearchHotword;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.SearchResultActivity;
import com.dorvilin.cyjx.market.view.adapter.RankListAdapter;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchHotFragment extends HYBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, IPageStartEnd {
    /**
     * Load-state flags read and written by this fragment's callbacks and handlers; only
     * keywordsLoaded and summariesLoaded are reset here, in onDestroyView.
     */
    Boolean loaded = Boolean.valueOf(false);
    boolean keywordsLoaded = false;
    boolean refreshing = false;
    boolean dataReady = false;
    @SuppressLint("HandlerLeak")
    Handler hotHandler = new HotMessageHandler(this);
    RelativeLayout contentLayout;
    boolean summariesLoaded = false;
    /** 列表头部显示的top4 apps*/
    private ImageView[] iconViews;
    private TextView[] nameViews;
    private TextView[] descViews;
    private View[] itemViews;

    /**
     * Three ranking sources, and showRankList picks one of them for display.
     */
    List<SearchHotword> allItems;
    List<SearchHotword> weeklyItems;
    List<SearchHotword> dailyItems;

    View headerView;
    FrameLayout loadingFrame;

    private View rootView;
    /**
     * The list shown by adapter, which showRankList clears and refills from one source, so each
     * refill holds a single ranking.
     */
    List<SearchHotword> displayItems = new ArrayList<>();
    /**
     * Header apps, where indexes 0 to 3 match the four header items and the branches of onClick.
     */
    List<AppSummary> summaries = new ArrayList<>();
    RankListAdapter adapter;
    Handler uiHandler = new Handler(new HotRefreshCallback(this));
    /**
     * Icons show a placeholder while loading or when the URL is empty, are cached on disk, are
     * decoded as RGB_565 and fade in over 2000 ms.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.apploading).showImageForEmptyUri(R.drawable.apploading).showImageOnFail(null)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(2000))
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    DropDownListView hotList;

    /**
     * Type 1 shows the weekly list, type 2 the daily list, and any other value the full list, so
     * type 0 copies allItems. The adapter is notified only if it exists, so this can run before
     * the view is built.
     */
    static void showRankList(SearchHotFragment fragment, int type) {
        fragment.displayItems.clear();
        switch (type) {
            case 1:
                fragment.displayItems.addAll(fragment.weeklyItems);
                break;
            case 2:
                fragment.displayItems.addAll(fragment.dailyItems);
                break;
            default:
                fragment.displayItems.addAll(fragment.allItems);
                break;
        }
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPageStart() {
        MAgent.onPageStart("搜索-热门搜索");
    }
    @Override
    public final void onPageEnd() {
        MAgent.onPageEnd("搜索-热门搜索");
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_layout_search_hot,
                container, false);
        contentLayout = (RelativeLayout) rootView
                .findViewById(R.id.fragment_hot_content_layout);

        hotList = (DropDownListView) rootView.findViewById(R.id.hot_list);
        loadingFrame = (FrameLayout) rootView.findViewById(R.id.app_detail_loading_layout);

        // The header is inflated without a parent, and its four item views, icons, names and
        // search counts are indexed 0 to 3 in the same order.
        headerView = View.inflate(getActivity(), R.layout.list_header_hot_items, null);
        iconViews = new ImageView[4];
        iconViews[0] = (ImageView) headerView.findViewById(R.id.hot_item1_iconview);
        iconViews[1] = (ImageView) headerView.findViewById(R.id.hot_item2_iconview);
        iconViews[2] = (ImageView) headerView.findViewById(R.id.hot_item3_iconview);
        iconViews[3] = (ImageView) headerView.findViewById(R.id.hot_item4_iconview);

        nameViews = new TextView[4];
        nameViews[0] = (TextView) headerView.findViewById(R.id.hot_item1_nameview);
        nameViews[1] = (TextView) headerView.findViewById(R.id.hot_item2_nameview);
        nameViews[2] = (TextView) headerView.findViewById(R.id.hot_item3_nameview);
        nameViews[3] = (TextView) headerView.findViewById(R.id.hot_item4_nameview);

        descViews = new TextView[4];
        descViews[0] = (TextView) headerView.findViewById(R.id.hot_item1_searches);
        descViews[1] = (TextView) headerView.findViewById(R.id.hot_item2_searches);
        descViews[2] = (TextView) headerView.findViewById(R.id.hot_item3_searches);
        descViews[3] = (TextView) headerView.findViewById(R.id.hot_item4_searches);

        itemViews = new View[4];
        itemViews[0] = headerView.findViewById(R.id.hot_app_recommend_item1);
        itemViews[1] = headerView.findViewById(R.id.hot_app_recommend_item2);
        itemViews[2] = headerView.findViewById(R.id.hot_app_recommend_item3);
        itemViews[3] = headerView.findViewById(R.id.hot_app_recommend_item4);

        // All four header items share this fragment's onClick, which tells them apart by view id.
        itemViews[0].setOnClickListener(this);
        itemViews[1].setOnClickListener(this);
        itemViews[2].setOnClickListener(this);
        itemViews[3].setOnClickListener(this);
        hotList.setOnItemClickListener(this);
        hotList.setRefreshListener(new HotRefreshListener(this));

        loadingLayout = new LoadingLayoutUtil(getActivity(), contentLayout,
                loadingFrame, new HotLoadingCallback(this));

        // When data from an earlier view is still held, the loading state is hidden at once, and
        // both loads below still run again.
        if((displayItems.size() != 0 || summaries.size() != 0)
                && loadingLayout != null){
            loadingLayout.hideLoading();
        }
        loadHotKeywords();
        loadTopApps();
        return rootView;
    }
    /**
     * Fills the four header slots from the first four summaries, and a null or empty list hides
     * the whole header instead.
     */
    protected final void showHotApps(List<AppSummary> summaries) {
        if (summaries != null && summaries.size() != 0) {
            UMImageLoader lazyImageLoader = UMImageLoader.getInstance();
            for (int i = 0; i < 4; i++) {
                final AppSummary summary = summaries.get(i);
                lazyImageLoader.displayWithOptions(summary.thumb, iconViews[i], imageOptions);
                nameViews[i].setText(summary.title);
                // The downs count is shown as "N人正在搜", so 120 gives "120人正在搜".
                descViews[i].setText(summary.downs + "人正在搜");
            }
        } else {
            headerView.setVisibility(View.GONE);
        }
    }
    final void loadTopApps() {
        MarketApi.getRankings(new HotRankDataCallback(this));
    }

    final void loadHotKeywords() {
        MarketApi.getCategories(new HotListDataCallback(this));
    }

    @Override
    public void onDestroyView() {
        // Clearing both flags after the view goes away makes them start false for the next view.
        super.onDestroyView();
        keywordsLoaded = false;
        summariesLoaded = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are skipped, so position p opens displayItems[p - 2] and position 2
        // opens the first keyword.
        if(position > 1){
            // Only positions 2 to 51 are reported, as rank p - 1, which covers ranks 1 to 50, and
            // later rows open results without an event.
            if(position<52)
                AnalysisReporter.onClick("搜索_搜索排行_" + (position-1));
            final Intent intent = new Intent(getActivity(), SearchResultActivity.class);
            intent.putExtra("keyWord", displayItems.get(position-2).getKeyword());
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /***
     * 应用推荐点击
     * @param view
     */
    @Override
    public void onClick(View view) {
        String eventId = "搜索_搜索排行_应用推荐_";
        // SINGLE_TOP reuses AppDetailActivity if it is already on top, and the source extra marks
        // the promoted list as the origin.
        final Intent intent = new Intent(getActivity(), AppDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("fromWherePager", "搜索排行_推广列表");

        // The view id picks both the event suffix and the summary: item1 reports suffix 1 and
        // passes summaries[0], and so on up to item4 with summaries[3].
        if (R.id.hot_app_recommend_item1 == view.getId()) {
            eventId += "1";
            intent.putExtra("summary", summaries.get(0));

        } else if (R.id.hot_app_recommend_item2 == view.getId()) {
            eventId += "2";
            intent.putExtra("summary", summaries.get(1));

        } else if (R.id.hot_app_recommend_item3 == view.getId()) {
            eventId += "3";
            intent.putExtra("summary", summaries.get(2));

        } else if (R.id.hot_app_recommend_item4 == view.getId()) {
            eventId += "4";
            intent.putExtra("summary", summaries.get(3));
        }
        AnalysisReporter.onClick(eventId);
        getActivity().startActivity(intent);
    }
}
