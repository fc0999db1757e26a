/*
 * Lists updates the user chose to ignore and lets each one be restored. getView binds a
 * ManagedAppHolder per row: it shows the installed-to-new version text and wires the row's click,
 * install-button and compatibility callbacks. A handler loop started in the constructor keeps
 * calling startDownload on visible holders. restoreApp clears the ignore mark either locally or,
 * for logged-in users, through a CancelIgnoreRequest whose RestoreCallback finishes the work. Both
 * paths slide the row out with an ItemRemoveListener attached. Selection flags work only after
 * refreshItems has been called.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.CancelIgnoreRequest;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.AppsUtil.CompaCallback;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.IgnoreUpdateActivity;
import com.dorvilin.cyjx.market.view.SplashActivity;
import com.dorvilin.cyjx.market.view.holder.item.ManagedAppHolder;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public final class IgnoreUpdateAdapter extends BaseAdapter {

    Context context;
    List<AppSummary> items;
    /**
     * Handler(Callback) binds to the creating thread's looper; its callback reposts itself every
     * 500 ms.
     */
    public Handler handler = new Handler(new AdapterVisibleRefreshCallback(this));
    ListView listView;
    /**
     * Holds one flag per item, filled by refreshItems. While it is empty, getView leaves the
     * badges unchanged.
     */
    private List<Boolean> selected = new ArrayList<Boolean>();
    IgnoreUpdateActivity activity;
    /**
     * Shown only while a server restore is pending; RestoreCallback and its runnables dismiss it.
     */
    LoadingDialog dialog;

    public IgnoreUpdateAdapter(Context context, List<AppSummary> items, ListView listView) {
        this.context = context;
        this.items = items;
        this.listView = listView;
        // The cast throws ClassCastException unless the context is an IgnoreUpdateActivity.
        activity = (IgnoreUpdateActivity) context;
        // First refresh tick after 1000 ms; AdapterVisibleRefreshCallback schedules every later
        // one.
        handler.sendEmptyMessageDelayed(0, 1000);
        dialog = new LoadingDialog(activity, "正在恢复...");
        // Not cancelable, so the user waits for the request's success or failure callback.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    // Logged-in users restore the update on the server first; otherwise it is restored locally
    final void restoreApp(int position, View view) {
        AppSummary item = getApp(position);
        if (!UserAccount.getInstance().loggedIn) {
            // Drops the app from the shared ignored-id and active-task collections, then re-queues
            // it as an update before animating the row away.
            UserAccount.ignoredUpdateIds.remove(item.appId);
            UserAccount.activeTasks.remove(item.identifier);
            cacheIgnoredItem(item);
            slideOutView(view, position);
        } else {
            dialog.show();
            // The request takes an id array; here it carries only this app's id.
            int[] ids = {item.appId};
            new CancelIgnoreRequest().send(UserAccount.getInstance().uid, UserAccount.getInstance().accessKey, ids, new RestoreCallback(this, item, view, position));
        }
    }

    /**
     * Resets selection to one false flag per current item. Call it again after items change size,
     * because getView and toggleSelection index selected by position.
     */
    public final void refreshItems() {
        selected.clear();
        for (int i = 0; i < items.size(); i++) {
            selected.add(false);
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getApp(position);
    }

    public final AppSummary getApp(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so the adapter offers no distinct ids.
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listitem_ignore_update, null);
            convertView.setTag(new ManagedAppHolder(context, convertView));
        }
        final ManagedAppHolder holder = (ManagedAppHolder) convertView.getTag();
        AppSummary item = getApp(position);
        UMImageLoader.getInstance().displayImage(item.thumb, holder.iconView);
        holder.titleText.setText(item.title);
        // The installed version comes from the user package map first, and from the system map
        // only when the user map has no entry. If neither map has the package, oldVersion stays
        // empty.
        AppInfo userPackage = UserAccount.userPackages.get(item.identifier);
        AppInfo systemPackage = UserAccount.systemPackages.get(item.identifier);
        String oldVersion = "";
        if (userPackage != null) {
            oldVersion += userPackage.versionName;
        } else if (systemPackage != null) {
            oldVersion += systemPackage.versionName;
        }
        // Equal versions show plain text. Otherwise, oldVersion 1.2 and appVersion 1.3 give
        // "1.2→1.3" (7 chars). When oldVersion is empty or the arrow text exceeds 20 chars, the
        // fixed prefix followed by appVersion is used instead.
        if (oldVersion.equals(item.appVersion)) {
            holder.subtitleText.setText("版本" + oldVersion);
        } else {
            String status = oldVersion + "→" + item.appVersion;
            if (TextUtils.isEmpty(oldVersion) || status.length() > 20) {
                status = "更新至" + item.appVersion;
            }
            SpannableString span = new SpannableString(status);
            // appVersion is the suffix in both forms, so coloring runs from length minus
            // appVersion length to the end; for "1.2→1.3" that is chars 4 to 7.
            int versionStartIndex = status.length() - item.appVersion.length();
            int versionEndIndex = versionStartIndex + item.appVersion.length();
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#3077e3")), versionStartIndex, versionEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.subtitleText.setText(span);
        }
        holder.statusText.setText(item.updatedContent);
        // When non-empty, selected must hold at least position + 1 flags for this lookup.
        if (selected.size() > 0) {
            if (selected.get(position)) {
                holder.badgeView.setImageDrawable(context.getResources().getDrawable(R.drawable.appchecker_selected));
                holder.statusText.setVisibility(View.VISIBLE);
            } else {
                holder.badgeView.setImageDrawable(context.getResources().getDrawable(R.drawable.appchecker_unselected));
                holder.statusText.setVisibility(View.GONE);
            }
        }
        // New listeners are built on each bind, so a recycled row acts on its current position and
        // item.
        View.OnClickListener clickListener = new IgnoreUpdateClickListener(this, convertView, holder, position);
        holder.container.setOnClickListener(clickListener);
        holder.rowDivider.setOnClickListener(clickListener);
        holder.arrowView.setOnClickListener(clickListener);
        Button button = holder.installButton;
        CompaCallback compatCallback = new AdapterButtonStateCallback(this, button);
        // isPhaseOne is true when the app's minOsVersion is at most SplashActivity.sdkInt.
        View.OnClickListener buttonListener = new IgnoreButtonListener(this, item, context, item.minOsVersion <= SplashActivity.sdkInt, AppsUtil.isCompatible(item.identifier, item.versionCode), null, compatCallback, "首页_应用列表", position);
        // holder.appId takes the version code and holder.url the package identifier, both set
        // before the startDownload call below.
        holder.appId = item.versionCode;
        holder.url = item.identifier;
        holder.installButton.setOnClickListener(buttonListener);
        holder.startDownload();
        return convertView;
    }

    /**
     * Throws if refreshItems has not filled selected up to this position.
     */
    public final void toggleSelection(int position) {
        boolean originChecked = selected.get(position);
        selected.set(position, !originChecked);
        notifyDataSetChanged();
    }

    final void slideOutView(View view, int position) {
        // Slides the row left by its own full width over 300 ms; ItemRemoveListener receives the
        // position when the slide ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        animation.setAnimationListener(new ItemRemoveListener(this, position));
        view.startAnimation(animation);
    }

    /**
     * Puts the summary back into UserAccount.updateTasks under its package name. This happens only
     * when no task exists for that name and the installed copy (user map first, then system) has a
     * lower versionCode. For example, installed 10 with summary 12 is added, but summary 10 is
     * not. A package that is not installed adds nothing.
     */
    static void cacheIgnoredItem(AppSummary summary) {
        String packageName = summary.identifier;
        if (!UserAccount.updateTasks.containsKey(packageName)) {
            AppInfo info = UserAccount.userPackages.get(packageName);
            if (info == null) {
                info = UserAccount.systemPackages.get(packageName);
            }
            if (info != null && summary.versionCode > info.versionCode) {
                UserAccount.updateTasks.put(packageName, summary);
            }
        }
    }
}
