/*
 * Backs the download center's update list of AppSummary rows. getView shows each app's icon,
 * title, a version line with the new version coloured, the update notes, and an expanded or
 * collapsed state from the parallel checked list, which toggleChecked flips by position.
 * ignoreUpdate either asks the server, whose success runs through IgnoreAddCallback and
 * IgnoreRefreshTask, or records the id locally. Both paths end in animateRemove, which hands the
 * app to RemoveAnimationListener.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.IgnoreAppAddRequest;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.DownLoadCenterActivity;
import com.dorvilin.cyjx.market.view.SplashActivity;
import com.dorvilin.cyjx.market.view.holder.item.AppActionHolder;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public final class UpdateAdapter extends BaseAdapter   {

    Context context;
    List<AppSummary> apps;
    /**
     * Parallel to apps by index. It starts empty, so getView skips the expand state until
     * resetChecked fills it, and it must match apps' size, since get(position) past its end
     * throws.
     */
    List<Boolean> checked = new ArrayList<>();
    ListView listView;
    LoadingDialog progressDialog;
    DownLoadCenterActivity activity;
    Refreshable listener;

    /**
     * Its first message is sent one second after construction and handled by
     * VisibleRefreshCallback.
     */
    public Handler handler = new Handler(new VisibleRefreshCallback(this));

    // A logged-in user's ignore goes to the server; otherwise it is only recorded locally.
    static void ignoreUpdate(UpdateAdapter adapter, AppSummary app, View view) {
        int uid = UserAccount.getInstance().uid;
        String token = UserAccount.getInstance().accessKey;
        // A server ignore needs both a non-zero uid and a non-null access key; the dialog shown
        // here is dismissed by IgnoreAddCallback on success or failure.
        if (uid != 0 && token != null) {
            adapter.progressDialog.show();
            new IgnoreAppAddRequest().add(uid, token, app.appId, null, new IgnoreAddCallback(adapter, app, view));
        } else {
            // The local path shows no dialog and animates the row out at once.
            UserAccount.ignoredUpdateIds.add(app.appId);
            adapter.animateRemove(view, app);
        }
    }

    /**
     * Fills one false per app, e.g. three apps give [false, false, false], so all rows start
     * collapsed.
     */
    public final void resetChecked() {
        checked.clear();
        for (int i = 0; i < apps.size(); i++) {
            checked.add(false);
        }
    }

    @Override
    public final Object getItem(int position) {
        return  this.getApp(position);
    }

    /**
     * context must be a DownLoadCenterActivity or the cast throws. The dialog cannot be cancelled
     * by back or an outside touch, so it stays up until the ignore request ends.
     */
    public UpdateAdapter(Context context, List<AppSummary> apps, ListView listView) {
        this.context = context;
        this.apps = apps;
        this.listView = listView;
        this.activity = (DownLoadCenterActivity) context;
        this.handler.sendEmptyMessageDelayed(0, 1000);
        this.progressDialog = new LoadingDialog(this.activity, "正在忽略...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public final int getCount() {
        return this.apps.size();
    }

    public final AppSummary getApp(int position) {
        return this.apps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Always 0, whatever the position.
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        AppActionHolder holder = null;
        if (view == null) {
            view = View.inflate(this.context, R.layout.item_app_action, null);
            holder = new AppActionHolder(this.context, view);
            view.setTag(holder);
        } else {
            holder = (AppActionHolder) view.getTag();
        }
        AppSummary app = this.apps.get(position);
        UMImageLoader.getInstance().displayImage(app.thumb, holder.iconView);
        holder.titleText.setText(app.title);
        // The installed version comes from userPackages first, then systemPackages; with neither,
        // oldVersionName stays empty.
        AppInfo userInfo = UserAccount.userPackages.get(app.identifier);
        AppInfo systemInfo = UserAccount.systemPackages.get(app.identifier);
        String newVersion = app.appVersion;
        String oldVersionName = "";
        String oldVersionCode = "";
        if (userInfo != null) {
            oldVersionName = "" + userInfo.versionName;
            oldVersionCode = "" + userInfo.versionCode;
        } else if (systemInfo != null) {
            oldVersionName = "" + systemInfo.versionName;
            oldVersionCode = "" + systemInfo.versionCode;
        }
        // Old "1.2" and new "1.3" give "1.2→1.3". An empty old name or a line over 20 characters
        // gives the prefix plus the new version. Equal names get version codes appended, e.g.
        // "1.3(12)→1.3(13)".
        String versionStr = oldVersionName + "→" + newVersion;
        if (TextUtils.isEmpty(oldVersionName) || versionStr.length() > 20) {
            versionStr = "更新至" + newVersion;
        } else if (app.appVersion.equals(oldVersionName)) {
            oldVersionName += "(" + oldVersionCode + ")";
            newVersion += "(" + app.versionCode + ")";
            versionStr = oldVersionName + "→" + newVersion;
        }
        SpannableString spannableString = new SpannableString(versionStr);
        // Every form ends with newVersion, so the span covers its last characters, e.g. "1.2→1.3"
        // starts the colour at 4.
        int startPosition = versionStr.length() - newVersion.length();
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3077e3")), startPosition, startPosition + newVersion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.subtitleText.setText(spannableString);
        holder.statusText.setText(app.updatedContent);
        if (this.checked.size() > 0) {
            // An expanded row shows multi-line notes and the open button; a collapsed row shows
            // single-line notes and hides the button.
            if (this.checked.get(position)) {
                holder.badgeView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.smbt));
                holder.statusText.setSingleLine(false);
                holder.openButton.setVisibility(View.VISIBLE);
            } else {
                holder.badgeView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.smbt_1));
                holder.statusText.setSingleLine(true);
                holder.openButton.setVisibility(View.GONE);
            }
        }
        // One listener serves the container, divider and open button, and it also gets the row
        // view.
        UpdateItemClickListener listener = new UpdateItemClickListener(this, holder, position, view);
        holder.container.setOnClickListener(listener);
        holder.rowDivider.setOnClickListener(listener);
        holder.openButton.setOnClickListener(listener);
        Button button = holder.installButton;
        CompaResultCallback news = new CompaResultCallback(this, button);
        // The position lets UpdateButtonListener label its analytics event by row.
        UpdateButtonListener buttonListener = new UpdateButtonListener(this, app, context, app.minOsVersion <= SplashActivity.sdkInt, AppsUtil.isCompatible(app.identifier, app.versionCode), null, news, "下载中心_更新列表", position);
        holder.appId = app.versionCode;
        holder.url = app.identifier;
        holder.installButton.setOnClickListener(buttonListener);
        holder.startDownload();
        return view;
    }

    /**
     * checked must already hold an entry for position, which resetChecked provides.
     */
    public final void toggleChecked(int position) {
        boolean on = this.checked.get(position);
        this.checked.set(position, !on);
        notifyDataSetChanged();
    }

    /**
     * Cancels any download under way for the package. If the package was in updateTasks, it is
     * removed there and the given app is put in activeTasks under the same key.
     */
    public final void ignoreApp(AppSummary app) {
        String packageName = app.identifier;
        if (APPDownloadService.getDownloadingTask(packageName) != null) {
            APPDownloadService.cancelTask(this.context, packageName);
        }
        AppSummary info = UserAccount.updateTasks.remove(packageName);
        if (info != null) {
            UserAccount.activeTasks.put(packageName, app);
        }
    }

    public final void setListener(Refreshable listener) {
        this.listener = listener;
    }

    /**
     * Slides the row left by its own full width over 300 ms, with RemoveAnimationListener
     * receiving the app.
     */
    final void animateRemove(View row, AppSummary app) {
        TranslateAnimation ani = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
        ani.setDuration(300);
        row.startAnimation(ani);
        ani.setAnimationListener(new RemoveAnimationListener(this, app));
    }
}//UpdateAdapter.java
