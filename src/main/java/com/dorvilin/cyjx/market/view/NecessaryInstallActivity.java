/*
 * Offers a grid of essential apps and a grid of recommended apps, lets the user pick some, and
 * queues the picks for download. The screen is a NecessaryLoadingPager that starts loading in
 * onCreate. queryInstalledApps sends the user-installed package names to InstalledAppsRequest with
 * packageQueryCallback. createContentView builds both grids from necessaryApps and
 * recommendedApps, so those lists need to be set before it runs. selectedApps is the shared
 * selection: updateTotalSize turns it into the button label, and onClick downloads it.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.EventSender;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.request.InstalledAppsRequest;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;
import com.dorvilin.cyjx.market.view.customview.MeasureGridView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class NecessaryInstallActivity extends Activity implements View.OnClickListener, IPageStartEnd {
    List<AppSummary> recommendedApps;
    List<AppSummary> necessaryApps;
    TextView cancelView;
    Button installButton;
    MeasureGridView necessaryGrid;
    MeasureGridView recommendedGrid;
    LoadingPager pager;
    /**
     * Starts empty, so the first label shows 0MB; onClick and updateTotalSize both read it.
     */
    List<AppSummary> selectedApps = new LinkedList<>();
    View rootView;

    static void queryInstalledApps(NecessaryInstallActivity activity) {
        List<PackageInfo> installedPackages = activity.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        // only user-installed apps, without this app itself
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo info = installedPackages.get(i);
            // A package counts when its FLAG_SYSTEM bit is clear and it is not this app, so
            // preinstalled system apps and this market itself are both left out.
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !info.packageName.equals(activity.getPackageName())) {
                packageNames.add(info.packageName);
            }
        }
        // The reply goes to packageQueryCallback, a field initialised together with the instance,
        // so it already exists when this static helper runs.
        new InstalledAppsRequest().request(null, packageNames, activity.packageQueryCallback);
    }

    static View createContentView(NecessaryInstallActivity activity) {
        activity.rootView = View.inflate(activity, R.layout.activity_necessary_install, null);
        activity.installButton = (Button) activity.rootView.findViewById(R.id.necessary_install_button);
        activity.necessaryGrid = (MeasureGridView) activity.rootView.findViewById(R.id.necessary_grid);
        activity.recommendedGrid = (MeasureGridView) activity.rootView.findViewById(R.id.recommended_grid);
        activity.cancelView = (TextView) activity.rootView.findViewById(R.id.necessary_cancel);
        activity.cancelView.setOnClickListener(activity);
        activity.installButton.setOnClickListener(activity);
        // Each grid gets its own adapter over one of the two lists.
        NecessaryInstallAdapter necessaryAdapter = new NecessaryInstallAdapter(activity, activity.necessaryApps);
        NecessaryInstallAdapter recommendedAdapter = new NecessaryInstallAdapter(activity, activity.recommendedApps);
        activity.necessaryGrid.setAdapter(necessaryAdapter);
        activity.recommendedGrid.setAdapter(recommendedAdapter);
        // Sets the install label from the current selection before the view is returned.
        activity.updateTotalSize();
        return activity.rootView;
    }

    @Override
    public final void onPageStart() {
        MAgent.onPageStart("装机必备_侧滑");
    }

    @Override
    public final void onPageEnd() {
        MAgent.onPageEnd("pageEnd 装机必备_侧滑");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the same page names as onPageStart and onPageEnd, so the page is tracked whether
        // the lifecycle or the interface methods are called.
        MAgent.onPageStart("装机必备_侧滑");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MAgent.onPageEnd("pageEnd 装机必备_侧滑");

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        pager = new NecessaryLoadingPager(this, this);
        setContentView(pager);
        // Loading starts as soon as the pager is the content view; onDestroy stops its animation.
        pager.startLoading();
        pager.showErrorMessage("装机必备");
    }

    ResultCallback<String> packageQueryCallback = new NecessaryDataCallback(this);

    @Override
    public void onClick(View v) {
        // Each selected app becomes a DownloadTask that is started at once, and its appId joins
        // the array reported to EventSender; an empty selection still reports an empty array and
        // closes the screen.
        if (v == installButton) {
            JSONArray ids = new JSONArray();
            for (AppSummary app : selectedApps) {
                DownloadTask task = new DownloadTask(app);
                ids.put(task.appId);
                APPDownloadService.startTask(this, task);
            }
            EventSender.getInstance().reportAppPath(ids, "装机必备", false);
            finish();
        } else if (v == cancelView) {
            finish();
        }
    }

    final void updateTotalSize() {
        int total = 0;
        for (AppSummary app : selectedApps) {
            total += app.fileSize;
        }
        // The byte total is truncated to whole MiB by integer division: 5,242,880 + 3,145,728
        // bytes give 8MB, and anything under 1,048,576 bytes shows 0MB.
        int xMB = total / 1024 / 1024;
        installButton.setText(getResources()
                .getString(R.string.install_now) + "(" + xMB + "MB)");
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the pager was never created.
        if (pager != null) {
            pager.stopLoadingAnimation();
        }
    }
}
