/*
 * Shows the list of apps with updates and lets the user select, start, pause and delete them in
 * batch. The subclass binds the views and calls setupViews. That method creates the apps list and
 * adapter, then either posts message 3 to updateHandler to show the cached session list or asks
 * AppRequest to build the list. reloadApps copies the session's updateList into apps, and
 * removePackage drops one entry; both do nothing until setupViews has created apps. Edit mode is
 * switched here and mirrored into the static APPDownloadService.editMode.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.UserSession;
import com.dorvilin.cyjx.market.service.request.AppRequest;
import com.dorvilin.cyjx.market.util.LoadingHelper;
import com.dorvilin.cyjx.market.util.LogUtil;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.util.VisibilityAware;
import com.dorvilin.cyjx.market.view.DownCenterActivity;
import com.dorvilin.cyjx.market.view.adapter.AppUpdateAdapter;

import java.util.ArrayList;
import java.util.List;

public class DownloadUpdataFragment extends Fragment implements AdapterView.OnItemLongClickListener, VisibilityAware, BatchEditable {

    FrameLayout            frameLayout;

    LinearLayout           bottomBar;
  
    ListView               listView;

    TextView               selectAllButton;

    List<AppInfo>          apps;

    AppUpdateAdapter       adapter;

    RelativeLayout         loadingLayout;
    LoadingHelper          loadingHelper;

    /**
     * Static, so every instance of this page shares one value.
     */
    public static AppInfo  currentApp;

    final void setupViews() {
        loadingHelper = new LoadingHelper(getActivity(), loadingLayout, frameLayout, new UpdataReloadListener(this));
        // apps is created here rather than in onCreate, so reloadApps and removePackage see null
        // until the views exist.
        apps = new ArrayList<AppInfo>();
        UpdataDownloadListener listener = new UpdataDownloadListener(this);

        adapter = new AppUpdateAdapter(getActivity(), apps, listView, listener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new UpdataItemClickListener(this));
        listView.setOnItemLongClickListener(this);
        bottomBar.setOnClickListener(new UpdataBottomClickListener(this));
        FragmentActivity act = getActivity();
        // 已有缓存的更新列表时直接刷新界面，否则重新加载
        if (UserSession.getInstance().updateList.size() > 0 && !UserSession.getInstance().loggedIn) {
            LogUtil.log("LocalAppMgr.updataList.size():" + UserSession.getInstance().updateList.size());
            // Message 3 is the same refresh signal that scheduleRefresh posts.
            updateHandler.sendEmptyMessage(3);
        } else {
            LogUtil.log("LocalAppMgr.initUpdateList");
            AppRequest.initUpdateList(act, new UpdataListCallback(this), false);
        }

    }
   

    public final void reloadApps() {
        if (apps != null) {
            apps.clear();
            // Replaces the contents rather than the list object, because the adapter holds a
            // reference to this same list.
            apps.addAll(UserSession.getInstance().updateList.values());
            adapter.notifyDataSetChanged();
        }
    }
 
    /**
     * Both handlers are built without an explicit Looper, so their callbacks run on the thread
     * that creates this fragment.
     */
    Handler    loadHandler   = new Handler(new LoadHandlerCallback(this));

    Handler    updateHandler = new Handler(new UpdateHandlerCallback(this));

    public final void scheduleRefresh() {
        updateHandler.sendEmptyMessage(3);
    }

    /**
     * data must be "package:" followed by the package name. For example, "package:com.example.app"
     * matches an app whose getPackageName() is "com.example.app". Only the first match is removed,
     * and the loop stops right away, so the shifted indexes are never read. data must not be null
     * while apps has entries.
     */
    public final void removePackage(final String data) {
        if (apps != null) {
            for (int i = 0; i < apps.size(); i++) {
                final String packageName = "package:" + apps.get(i).getPackageName();
                if (data.equals(packageName)) {
                    apps.remove(i);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public final void selectAll() {
        if (adapter != null) {
            for (int i = 0; i < apps.size(); i++) {
                // Selects each row by index, from 0 up to the current apps size minus one.
                adapter.select(i);
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void deselectAll() {
        if (adapter != null) {
            for (int i = 0; i < apps.size(); i++) {
                adapter.clearSelection();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void startSelected() {
        if (adapter != null) {
            adapter.startSelected();
        }
    }

    @Override
    public final void pauseSelected() {
        if (adapter != null) {
            adapter.pauseSelected();
        }
    }

    @Override
    public final void deleteSelected() {
        if (adapter != null) {
            adapter.deleteSelected();
        }
    }

    @Override
    public final void toggleEditMode() {
    	
        if (adapter != null) {
            // Flips the adapter's edit mode and copies the new value into
            // APPDownloadService.editMode, so code that reads that static field sees the same
            // state.
            if (!adapter.isEditMode()) {
            	APPDownloadService.editMode = true;
                adapter.setEditMode(true);
            } else {
            	APPDownloadService.editMode = false;
                adapter.setEditMode(false);
            }
            // The selection is dropped on every switch, so either mode starts with nothing
            // selected.
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onShown();
            try {
                ((DownCenterActivity) getActivity()).setTitleVisible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onHidden();
        }
    }

    @Override
    public final void onShown() {
        if (getActivity() != null) {
            PageStatistics.onPageStart(getActivity().getResources().getString(R.string.dl_nav_title_update));
        }
    }

    @Override
    public final void onHidden() {
        if (getActivity() != null) {
            PageStatistics.onPageEnd(getActivity().getResources().getString(R.string.dl_nav_title_update));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside edit mode, a long press toggles the activity's bottom panel. It then clicks the
        // delete_cb checkbox in a row view that getView builds for that position, with no recycled
        // view passed in.
        if (adapter != null && !adapter.isEditMode()) {
            try {
                ((DownCenterActivity) getActivity()).toggleBottomPanel();
                ((CheckBox) adapter.getView(position, null, null).findViewById(R.id.delete_cb)).performClick();
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning true consumes the long press, so a normal item click is not also delivered for
        // it.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null && adapter.getHandler() != null) {
            // Drops pending messages with what 0 from the adapter's handler, so they are not
            // delivered after the view is gone.
            adapter.getHandler().removeMessages(0);
        }
    }
}
