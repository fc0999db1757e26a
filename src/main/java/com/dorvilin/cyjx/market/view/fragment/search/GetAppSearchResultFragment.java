/*
 * Runs keyword searches for apps and shows the results in a pull-down list whose footer is used
 * for retry. search stores the keyword and requests page 1. loadResults is the only path to
 * MarketApi.searchApps and passes the load type, with the fragment, to AppSearchResultCallback.
 * Views are found in onCreateView, while the list, adapter, loading layout and listeners are set
 * up in onActivityCreated; download-state tracking for the list starts there and stops in
 * onDetach.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.MarketApi;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.DownloadStateUpdate;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.adapter.AppSearchAdapter;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GetAppSearchResultFragment extends HYBaseFragment
        implements AdapterView.OnItemClickListener {
    AppSearchAdapter resultAdapter;
    /**
     * Created in onActivityCreated and shared with the adapter, so search results must not be
     * requested before then.
     */
    List<AppSummary> results;
    public String keyword;
    DropDownListView resultListView;
    private int uid;
    View footerView;
    int pageIndex = 1;
    int requestType = 0;
    private RelativeLayout loadingParent;
    private FrameLayout loadingView;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    Handler refreshHandler = new Handler(new SearchResultMessageHandler(this));
    Handler loadMoreHandler = new Handler(new SearchResultErrorHandler(this));

    /**
     * Static entry point so helper classes in this package can reach the private loadResults.
     */
    static void requestPage(GetAppSearchResultFragment fragment, int loadType) {
        fragment.loadResults(loadType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_search_result_fragment, null);
        resultListView = (DropDownListView) view.findViewById(R.id.personal_pager_listview);
        loadingParent = (RelativeLayout) view.findViewById(R.id.loading_parent);
        loadingView = (FrameLayout) view.findViewById(R.id.loading_view);
        // The footer stays hidden until there is more to page through or a failure to retry.
        resultListView.getFooterView().setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The uid is read when the activity is created, and loadResults reads it again before each
        // request.
        uid = UserAccount.getInstance().uid;
        results = new ArrayList<>();
        resultAdapter = new AppSearchAdapter(getActivity(), results);
        loadingLayout = new LoadingLayoutUtil(getActivity(), loadingParent, loadingView,
                new SearchResultLoadingCallback(this));
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(this);
        resultListView.setOnFooterClickListener(new SearchResultRetryListener(this));
        // Paired with stopListView in onDetach, so download state is tracked only while the
        // fragment is attached.
        DownloadStateUpdate.startListView(resultListView);
    }

    public final void search(String keywords) {
        this.keyword = keywords;
        loadResults(0);
    }

    private void loadResults(int loadType) {
        // Types 0 and 2 restart at page 1; any other type, e.g. 1, keeps the current pageIndex,
        // which this class itself never advances.
        if (0 == loadType || 2 == loadType) {
            pageIndex = 1;
        }
        // Re-read per request so a login or logout after creation is reflected in the search.
        uid = UserAccount.getInstance().uid;
        MarketApi.searchApps(keyword, pageIndex, uid,
                new AppSearchResultCallback(this, loadType));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), AppDetailActivity.class);
        intent.putExtra("fromWherePager", "搜索结果");
        // SINGLE_TOP reuses a detail activity already at the top of the stack instead of opening a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The clicked position is used directly as the index into results; the AppSummary travels
        // as an intent extra under "summary".
        intent.putExtra("summary", results.get(position));
        startActivity(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DownloadStateUpdate.stopListView(resultListView);
    }
}
