/*
 * Builds the shortcut app screen from two four-slot header groups and an app list. itemViews 0–3
 * come from list_featured and 4–7 from list_currated. onCreate labels the headers and starts an
 * AppSyncCallback sync whose AppCallback holds this activity. refreshList rebuilds shownApps from
 * featuredApps and allApps, updates the list adapter, then calls showPage(0), which fills the
 * slots from pageApps. pollHandler receives a message on every resume and is cleared on pause.
 * Per-slot state work runs on new threads via loadAppIcon. applyState pushes button updates back
 * onto the UI thread.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.api.AppSyncCallback;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AppLightActivity extends Activity {
    private AppGridAdapter appAdapter;
    /**
     * The adapter keeps this exact list, so refreshList clears and refills it in place rather than
     * reassigning it; notifyDataSetChanged then shows the new contents.
     */
    private List<AppSummary> shownApps = new ArrayList();
    private TextView[] titleViews = new TextView[2];
    private TextView[] tagViews = new TextView[2];
    List<AppSummary> allApps = new ArrayList();
    List<AppSummary> featuredApps = new ArrayList();
    ListView appList;
    public final int INDEX_FEATURED_0 = 0;
    public final int INDEX_FEATURED_1 = 1;
    public final int INDEX_FEATURED_2 = 2;
    public final int INDEX_FEATURED_3 = 3;
    public final int INDEX_FEATURED_4 = 4;
    public final int INDEX_FEATURED_5 = 5;
    public final int INDEX_FEATURED_6 = 6;
    public final int INDEX_FEATURED_7 = 7;
    /**
     * Each handler is created on the thread that constructs the activity and forwards its messages
     * to the named callback.
     */
    Handler dataHandler = new Handler(new LightDataHandlerCallback(this));
    Handler errorHandler = new Handler(new LightHandlerCallback(this));
    Handler pollHandler = new Handler(new ImageRefreshCallback(this));
    List<AppSummary> pageApps = new ArrayList();
    /**
     * The eight slot views are filled in onCreate in group order: featured first, curated second.
     */
    View[] itemViews = new View[8];

    /**
     * Static entry point that hands ItemButtonUpdater to UIUtils.runOnUiThread, so callers on
     * worker threads can update a slot's button for a download task and state.
     */
    static void applyState(AppLightActivity activity, View view, DownloadTask task, int state) {
        UIUtils.runOnUiThread(new ItemButtonUpdater(activity, view, task, state));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.light_app_list);
        AnalysisReporter.onClick("游戏快捷方式_应用列表");
        this.titleViews[0] = (TextView) findViewById(R.id.header_currated).findViewById(R.id.text_header_title);
        this.titleViews[1] = (TextView) findViewById(R.id.header_featured).findViewById(R.id.text_header_title);
        this.tagViews[0] = (TextView) findViewById(R.id.header_currated).findViewById(R.id.text_header_tag);
        this.tagViews[1] = (TextView) findViewById(R.id.header_featured).findViewById(R.id.text_header_tag);
        this.appList = (ListView) findViewById(R.id.list_app);
        View[] itemGroups = new View[]{findViewById(R.id.list_featured), findViewById(R.id.list_currated)};
        View topGroup = itemGroups[0];
        this.itemViews[0] = topGroup.findViewById(R.id.first_left);
        this.itemViews[1] = topGroup.findViewById(R.id.first_right);
        this.itemViews[2] = topGroup.findViewById(R.id.second_left);
        this.itemViews[3] = topGroup.findViewById(R.id.second_right);
        topGroup = itemGroups[1];
        this.itemViews[4] = topGroup.findViewById(R.id.first_left);
        this.itemViews[5] = topGroup.findViewById(R.id.first_right);
        this.itemViews[6] = topGroup.findViewById(R.id.second_left);
        this.itemViews[7] = topGroup.findViewById(R.id.second_right);
        this.titleViews[0].setText("精品游戏");
        this.titleViews[1].setText("猜你喜欢");
        this.tagViews[0].setVisibility(View.INVISIBLE);
        // The change-group control starts with an Integer tag of 0 before its listener is
        // attached.
        this.tagViews[1].setTag(Integer.valueOf(0));
        this.tagViews[1].setOnClickListener(new ChangeGroupClickListener(this));
        AppSyncCallback appSyncCallback = new AppSyncCallback();
        appSyncCallback.sync(new AppCallback(this));
    }

    @Override
    protected void onResume() {
        // A message is sent on every resume; onPause removes all pending ones, so polling never
        // piles up across pause and resume cycles.
        this.pollHandler.sendEmptyMessage(0);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Passing null as the token removes every pending callback and message on this handler.
        this.pollHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    public final void loadAppIcon(AppSummary ad, View tab) {
        // Each call starts its own thread, so one showPage call can start up to eight threads.
        new Thread(new LightStateRunnable(this, ad, tab)).start();
    }

    public final void refreshList(int type) {
        this.shownApps.clear();
        // apps without a pending update task come first, then the rest
        for (AppSummary app : this.featuredApps) {
            // Two passes split featuredApps while keeping their order within each part. Apps with
            // no entry in UserAccount.updateTasks come first. For example, [A(update), B,
            // C(update)] becomes [B, A, C].
            if (!UserAccount.updateTasks.containsKey(app.identifier)) {
                this.shownApps.add(app);
            }
        }
        for (AppSummary app : this.featuredApps) {
            if (UserAccount.updateTasks.containsKey(app.identifier)) {
                this.shownApps.add(app);
            }
        }
        int shownCount = this.shownApps.size();
        // A featured list of eight or more is never topped up or trimmed.
        if (shownCount < 8) {
            // fill up to eight entries from the full list, skipping duplicates
            for (int i = shownCount; this.shownApps.size() < 8 && i - shownCount < this.allApps.size(); i++) {
                AppSummary app = this.allApps.get(i - shownCount);
                boolean find = true;
                for (AppSummary shownApp : this.shownApps) {
                    if (shownApp.appId == app.appId) {
                        find = false;
                    }
                }
                if (find) {
                    this.shownApps.add(app);
                }
            }
        }
        // The adapter is created once, on the first refresh; later refreshes only notify it.
        if (this.appAdapter == null) {
            this.appAdapter = new AppGridAdapter(this, this, this.shownApps);
            this.appList.setAdapter(this.appAdapter);
        } else {
            this.appAdapter.notifyDataSetChanged();
        }
        // The header slots are filled from pageApps, not from the shownApps list built above.
        showPage(0);
    }

    public final void bindSlot(AppSummary app, View slot, int group, int position) {
        slot.setTag(app);
        slot.setOnClickListener(new OpenOrDownloadClickListener(this, app, this, true, false, null, null, "快捷方式_精品游戏", position));
        loadAppIcon(app, slot);
    }

    final void showPage(int pageIndex) {
        for (int i = 0; i < 8; i++) {
            // For page 1, slot 2 this gives index 10. If the index is past the end of pageApps,
            // the slot is skipped and keeps its old tag, listener and icon.
            int index = (pageIndex * 8) + i;
            if (index < this.pageApps.size()) {
                View slot = this.itemViews[i];
                AppSummary ad = this.pageApps.get(index);
                UMImageLoader.getInstance().display(ad.thumb, (ImageView) slot.findViewById(R.id.icon_app));
                slot.setTag(ad);
                // pos is a 1-based position folded into 1..8: index 10 gives 11 % 8 = 3, and index
                // 15 gives 16 % 8 = 0, which becomes 8.
                int pos = index + 1;
                if (pos > 8) {
                    pos %= 8;
                    if (pos == 0) {
                        pos = 8;
                    }
                }
                // Since index is pageIndex*8 + i, index % 8 always equals i, so the state load
                // targets the same slot that was just bound.
                int tabIndex = index % 8;
                if (tabIndex > 8) {
                    tabIndex -= 8;
                }
                slot.setOnClickListener(new DownloadClickListener(this, ad, this, true, false, null, null, "快捷方式_猜你喜欢", pos));
                loadAppIcon(ad, this.itemViews[tabIndex]);
            }
        }
    }
}
