/*
 * Lists the apps held in UserAccount.systemPackages, sorted, in a ListView whose adapter shares
 * the items list. loadItems fills that list, then has LoadingLayoutUtil either hide the loading
 * view or show the empty view. The button's listener is a FinishClickListener2 given this
 * activity. MAgent is told of page start and end on resume and pause.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.adapter.appupdate.PreinstalledAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemPreLoadActivity extends Activity {

    private ListView listView;
    private List<AppInfo> items = new ArrayList<AppInfo>();
    private PreinstalledAdapter adapter;
    public LoadingLayoutUtil loadingLayout;
    private RelativeLayout contentLayout;
    private FrameLayout loadingFrame;
    private View actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preinsalled);
        actionButton = findViewById(R.id.temp_btn);
        listView = (ListView) findViewById(R.id.list_view_preinstalled);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_progress_container);
        loadingFrame = (FrameLayout) findViewById(R.id.loading_container);
        loadingLayout = new LoadingLayoutUtil(this, contentLayout, loadingFrame,
                new SystemPreLoadLoadingCallback(this));
        adapter = new PreinstalledAdapter(this, items);
        // The footer is added before setAdapter, which older ListView versions require for a
        // footer to appear.
        listView.addFooterView(View.inflate(this, R.layout.fragment_home_footer, null));
        listView.setAdapter(adapter);
        actionButton.setOnClickListener(new FinishClickListener2(this));
        loadItems();
    }

    /**
     * 获取应用数据
     */
    final void loadItems() {
        // Clearing first makes repeat calls replace the list instead of appending; the adapter
        // holds this same list, so notifyDataSetChanged is enough to refresh it.
        items.clear();
        ArrayList<AppInfo> values = new ArrayList<AppInfo>(UserAccount.systemPackages.values());
        // Sorting uses AppInfo's natural order; a failure is only logged and the values are still
        // shown.
        try {
            Collections.sort(values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        items.addAll(values);
        // An empty systemPackages map shows the empty view instead of the list.
        if (items.size() > 0) {
            loadingLayout.hideLoading();
        } else {
            loadingLayout.showEmptyView();
        }

        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MAgent.onResume(this);
        // The same page name is passed to onPageEnd in onPause, pairing the two calls.
        MAgent.onPageStart("下载中心_系统预装");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MAgent.onPause(this);
        MAgent.onPageEnd("下载中心_系统预装");
    }
}
