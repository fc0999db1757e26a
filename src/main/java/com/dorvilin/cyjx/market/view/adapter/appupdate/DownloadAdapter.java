/*
 * Backs the download center's list of DownloadTask rows. getView binds each task's title, icon,
 * edit-mode controls, checkbox and action button. Each task's installRequested flag is the
 * selection state that refreshCheckState counts and that the batch methods read or set. A long
 * press on any row asks the activity to enter edit mode, and setEditMode redraws every row with
 * checkboxes shown. Deletion runs through BatchUpdateTask behind a progress dialog.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.AppsUtil.DButtonListener;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.DownLoadCenterActivity;
import com.dorvilin.cyjx.market.view.SplashActivity;
import com.dorvilin.cyjx.market.view.fragment.download.DownLoadFragment;
import com.dorvilin.cyjx.market.view.holder.item.AppItemHolder;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class DownloadAdapter extends BaseAdapter implements View.OnLongClickListener {

    Context context;
    /**
     * Both fields hold the same object; the constructor casts it, so any Context other than
     * DownLoadCenterActivity throws there.
     */
    DownLoadCenterActivity activity;
    /**
     * The caller's list is kept by reference, so its changes show on the next
     * notifyDataSetChanged.
     */
    List<DownloadTask> items;
    ListView listView;
    LoadingDialog progressDialog;
    /**
     * While true, showDeleteDialog neither shows the dialog nor starts a task; nothing in this
     * class sets it.
     */
    boolean busy;
    private boolean editMode;

    /**
     * Its first message is sent one second after construction and handled by
     * VisibleDownloadRefreshCallback.
     */
    public Handler handler = new Handler(new VisibleDownloadRefreshCallback(this));

    // Passes the number of selected tasks to the download center.
    final void refreshCheckState() {
        DownloadAdapter adapter = this;
        if (adapter.context instanceof DownLoadCenterActivity) {
            int count = 0;
            // Only flagged tasks count, e.g. three tasks with two flagged pass 2.
            for (DownloadTask task : adapter.items) {
                count = task.installRequested ? count + 1 : count;
            }
            ((DownLoadCenterActivity) adapter.context).setSelectedCount(count);
        }
    }

    /**
     * Delegates to deleteItem, which does not remove the task from items or call
     * notifyDataSetChanged.
     */
    final void removeUserItem(int position) {
        deleteItem(position);
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public DownloadAdapter(Context con, List<DownloadTask> downloads, ListView list) {
        this.context = con;
        this.activity = (DownLoadCenterActivity) con;
        this.items = downloads;
        this.listView = list;
        this.handler.sendEmptyMessageDelayed(0, 1000L);
        this.progressDialog = new LoadingDialog(this.activity, "正在删除...");
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position itself, so it changes when items shift.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        AppItemHolder holder = null;
        // A row is inflated only when no recycled view is given; the holder is kept on the view's
        // tag and reused.
        if (view == null) {
            view = View.inflate(this.context, R.layout.item_download_list, null);
            holder = new AppItemHolder(view, this.context);
            view.setTag(holder);
        } else {
            holder = (AppItemHolder) view.getTag();
        }
        DownloadTask task = this.items.get(position);
        holder.nameText.setText(task.title);
        // The stored bytes are decoded for every row. The image loader fetches iconUrl when appId
        // is positive or decoding gives no bitmap; otherwise the decoded bitmap is shown.
        Bitmap bitmap = AndroidUtil.bytesToBitmap(task.payload);
        if (task.appId > 0 || bitmap == null) {
            UMImageLoader.getInstance().displayImage(task.iconUrl, holder.iconView);
        } else {
            holder.iconView.setImageBitmap(bitmap);
        }
        // Edit mode swaps the divider and action button for the checkbox and secondary button.
        if (editMode) {
            holder.divider.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.secondaryButton.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            holder.secondaryButton.setVisibility(View.GONE);
        }
        if (task.installRequested) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // New listeners are attached on every bind, so a recycled row acts on the current task and
        // position rather than the one it showed before.
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, task));
        DownloadItemClickListener listener = new DownloadItemClickListener(this, position);
        holder.container.setOnClickListener(listener);
        holder.divider.setOnClickListener(listener);
        holder.container.setOnLongClickListener(this);
        Button button = holder.actionButton;
        ButtonStateCallback news = new ButtonStateCallback(this, button);
        AppSummary summary = task.toAppInfo();
        // The third argument is whether the task's minOsVersion is at most SplashActivity.sdkInt,
        // and the fourth is AppsUtil.isCompatible for its identifier and versionCode;
        // ButtonStateCallback receives the compatibility result.
        DButtonListener dButtonListener = new DButtonListener(summary, this.context, summary.minOsVersion <= SplashActivity.sdkInt, AppsUtil.isCompatible(task.toAppInfo().identifier, summary.versionCode), null, news, "首页_应用列表");
        // Set on the holder before startDownload is called on it.
        holder.appId = summary.versionCode;
        holder.url = summary.identifier;
        holder.actionButton.setOnClickListener(dButtonListener);
        holder.startDownload();
        return view;
    }

    /**
     * A position at or past the list end is ignored. Otherwise the service cancels the task and
     * drops its record, then the saved file is deleted if savePath names an existing regular file.
     * synchronized keeps concurrent deletes on this adapter one at a time.
     */
    private synchronized void deleteItem(int position) {
        if (this.items.size() > position) {
            DownloadTask download = this.items.get(position);
            APPDownloadService.cancelTask(this.context, download.packageName);
            APPDownloadService.removeDownloadedTask(this.context, download.packageName);
            String path = download.savePath;
            if (path != null) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Maps an adapter index to a visible child, e.g. first visible 10 with 5 children gives last
     * 14, so index 12 returns child 2 and index 15 returns null.
     */
    public static View getChildViewAt(int index, ListView listView) {
        int first = listView.getFirstVisiblePosition();
        int last = first + listView.getChildCount() - 1;
        return (index < first || index > last) ? null : listView.getChildAt(index - first);
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.context instanceof DownLoadCenterActivity) {
            ((DownLoadCenterActivity) this.context).enterEditMode();
        }
        return true;
    }

    public final void setEditMode(boolean checked) {
        this.editMode = checked;
        notifyDataSetChanged();
    }

    /**
     * Flags every task and redraws, so every checkbox shows checked.
     */
    public final void selectAll() {
        Iterator<DownloadTask> iter = this.items.iterator();
        while (iter.hasNext()) {
            DownloadTask task = iter.next();
            task.installRequested = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the flag on every task and redraws.
     */
    public final void deselectAll() {
        Iterator<DownloadTask> iter = this.items.iterator();
        while (iter.hasNext()) {
            DownloadTask task = iter.next();
            task.installRequested = false;
        }
        notifyDataSetChanged();
    }

    /**
     * For each flagged task that is downloading or waiting, the service's pauseTask is called;
     * other tasks are left alone.
     */
    public final void startSelected() {
        for (int i = 0; i < items.size(); i++) {
            DownloadTask task = items.get(i);
            if (task.installRequested && (task.isDownloading() || task.isWaiting())) {
                APPDownloadService.pauseTask(context, task.packageName);
            }
        }
    }

    /**
     * Each flagged task whose isClickPaused is true is passed to the service's startTask.
     */
    public final void installSelected() {
        for (int i = 0; i < items.size(); i++) {
            DownloadTask task = items.get(i);
            if (task.installRequested && task.isClickPaused()) {
                APPDownloadService.startTask(context, task);
            }
        }
    }

    /**
     * The dialog is shown only if it exists and is not already showing; the deletion work itself
     * runs in BatchUpdateTask.
     */
    public final void showDeleteDialog() {
        if (!this.busy) {
            if (this.progressDialog != null && !this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
            BatchUpdateTask task = new BatchUpdateTask(this);
            task.execute();
        }
    }

    /**
     * Acts only on an empty list. It shows the empty view of the activity's first fragment when
     * that fragment is a DownLoadFragment with a loading layout.
     */
    public final void notifyEmptyFragment() {
        if (this.items.size() == 0 && (this.context instanceof DownLoadCenterActivity)) {
            DownLoadCenterActivity activity = (DownLoadCenterActivity) this.context;
            if (activity.fragments.get(0) != null && (activity.fragments.get(0) instanceof DownLoadFragment)) {
                DownLoadFragment fragment = (DownLoadFragment) activity.fragments.get(0);
                if (fragment.loadingLayout != null) {
                    fragment.loadingLayout.showEmptyView();
                }
            }
        }
    }
}//DownloadAdapter.java
