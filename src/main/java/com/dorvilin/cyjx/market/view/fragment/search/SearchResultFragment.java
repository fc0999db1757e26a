/*
 * Shows the app results for one keyword in a pull-down list and opens an app's detail page when a
 * row is tapped. search stores the keyword and calls loadResults, which sends the keyword,
 * currentPage and the account uid to MarketApi.searchApps, and SearchResultCallback, the two
 * handlers and ResultLoadMoreListener handle what follows. The Android lifecycle runs onCreateView
 * before onActivityCreated, which attaches the adapter to the list view found there, and
 * download-state updates for the list run from onActivityCreated until onDetach.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.MarketApi;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.DownloadStateUpdate;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.adapter.SearchResultAdapter;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchResultFragment extends HYBaseFragment implements AdapterView.OnItemClickListener {
    public String keyword;
    DropDownListView listView;
    SearchResultAdapter adapter;
    /**
     * Page index sent with each request; modes 0 and 2 reset it to 1, and other modes send it
     * unchanged.
     */
    int currentPage = 1;
    /** 请求当前位置*/
    int offset = 0;
    List<AppSummary> items;
    TextView titleView;
    ImageView iconView;
    private int uid;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault());
    View placeholderView;
    private RelativeLayout contentLayout;
    private FrameLayout loadingFrame;


    /**
     * Both handlers are built on the looper of the creating thread, so their callbacks touch the
     * list on that thread.
     */
    Handler handler = new Handler(new ResultMessageHandler(this));

    Handler resultHandler = new Handler(new ResultErrorHandler(this));

    /**
     * Gives other classes in this package a way to call the private loadResults with a mode.
     */
    static void requestResults(SearchResultFragment fragment, int mode) {
        fragment.loadResults(mode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the layout params of its XML root are not
        // applied.
        View view = inflater.inflate(R.layout.layout_serach_result, null);
        listView = (DropDownListView) view.findViewById(R.id.hot_list);
        contentLayout = (RelativeLayout) view.findViewById(R.id.fragment_hot_content_layout);
        loadingFrame = (FrameLayout) view.findViewById(R.id.app_detail_loading_layout);
        listView.getFooterView().setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The account uid, sent with each search, is read here and again before every request, so
        // a login applies to the next page.
        uid = UserAccount.getInstance().uid;
        items = new ArrayList<AppSummary>();
        adapter = new SearchResultAdapter(getActivity(), items);

        loadingLayout = new LoadingLayoutUtil(getActivity(), contentLayout,
                loadingFrame, new ResultLoadingCallback(this));

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnFooterClickListener(new ResultLoadMoreListener(this));
        // Download-state tracking on the list starts here and is stopped in onDetach.
        DownloadStateUpdate.startListView(listView);
    }


    public final void search(String keyword) {
        this.keyword = keyword;
        loadResults(0);
    }

    private void loadResults(int mode) {

        // Mode 0 or 2 restarts from page 1, while mode 1, for example, keeps whatever page
        // currentPage holds.
        if (mode == 0 || 2 == mode) {
            currentPage = 1;
        }
        uid = UserAccount.getInstance().uid;
        MarketApi.searchApps(keyword, currentPage, uid, new SearchResultCallback(this, mode));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Ignores clicks while there are no results, and on the header row (ResultMessageHandler's),
        // so position p opens items[p - 1].
        if (items == null || items.isEmpty() || items.size() < position || position < 1) {
            Log.w("SearchResultFragment", "onItemClick data is empty or data size < position");
            return;
        }

        // The source extra tags the detail page as opened from search results, and SINGLE_TOP
        // reuses the page if it is already on top.
        final Intent intent = new Intent(getActivity(), AppDetailActivity.class);
        intent.putExtra("fromWherePager", "搜索结果");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With three items, positions 1 to 3 open items[0] to items[2], and position 4 fails the
        // size check above.
        intent.putExtra("summary", items.get(position - 1));
        startActivity(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops what startListView began in onActivityCreated.
        DownloadStateUpdate.stopListView(listView);
    }
}
