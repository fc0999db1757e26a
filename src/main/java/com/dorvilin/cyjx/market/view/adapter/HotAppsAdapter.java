/*
 * Lists an AppList inside HotAppsDialog, each row showing an app's icon, title and a toggle that
 * adds the app to or removes it from the dialog's selection. The selection lives in
 * HotAppsDialog's static package-name set, so rows read it on every bind instead of keeping their
 * own state. An app that is downloading or installed gets a status text and a gray installed title
 * in place of the toggle, unless it is already selected. Tapping the icon opens the detail screen.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.model.AppList;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.addheadad.ResizableImageView;
import com.dorvilin.cyjx.market.view.widget.HotAppsDialog;

public final class HotAppsAdapter extends BaseAdapter {
    Context context;
    private AppList appList;
    /**
     * Package-visible so HotAppToggleListener can call updateTotalSize after a change.
     */
    HotAppsDialog dialog;

    public HotAppsAdapter(Context context, AppList appList,
                          HotAppsDialog dialog) {
        this.context = context;
        this.appList = appList;
        this.dialog = dialog;
    }

    public final int getCount() {
        return this.appList.size();
    }

    public final Object getItem(int position) {
        return this.appList.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        View view;
        HotAppViewHolder holder;
        AppSummary appSummary = this.appList.get(position);
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.app_hot_item_2, null);
            holder = new HotAppViewHolder(this);
            holder.iconView = ((ResizableImageView) view.findViewById(R.id.icon));
            holder.toggleIcon = ((ImageView) view.findViewById(R.id.toggle_icon));
            holder.title = ((TextView) view.findViewById(R.id.title));
            // The title's original colors are stored in its tag once, at inflate time, so later
            // binds can restore them after a row has been grayed out.
            holder.title.setTag(holder.title.getTextColors());
            holder.statusText = ((TextView) view.findViewById(R.id.status_text));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HotAppViewHolder) view.getTag();
        }

        UMImageLoader.getInstance().display(appSummary.thumb,
                holder.iconView);
        holder.title.setText(appSummary.title);
        // Resetting the text and color here matters for recycled rows that last showed an
        // installed app.
        holder.title.setTextColor((ColorStateList) holder.title.getTag());
        // flag is 1 when the app is already downloading or installed
        int flag = 0;
        String identifier = appSummary.identifier;
        // An active download task is checked first, then the install state.
        if (APPDownloadService.getDownloadingTask(identifier) != null) {
            flag = 1;
        } else if (AppsUtil.isInstallingOrInstalled(identifier)) {
            flag = 1;
        }
        ImageView toggleIcon = holder.toggleIcon;
        if (flag == 0) {
            holder.toggleIcon.setOnClickListener(new HotAppToggleListener(this,appSummary,toggleIcon));
        }

        // A selected app keeps the toggle even when flag is 1; for example, an app selected and
        // then installed still shows advance_add.
        if (HotAppsDialog.getPackageNames().contains(appSummary.identifier)) {
            holder.toggleIcon.setImageResource(R.drawable.advance_add);
            holder.toggleIcon.setVisibility(View.VISIBLE);
            holder.toggleIcon.setEnabled(true);
            holder.statusText.setVisibility(View.GONE);
        } else if (flag == 0) {
            holder.toggleIcon.setImageResource(R.drawable.advance_add_2);
            holder.toggleIcon.setVisibility(View.VISIBLE);
            holder.toggleIcon.setEnabled(true);
            holder.statusText.setVisibility(View.GONE);
        } else {
            // Only an unselected app with flag 1 reaches this branch.
            holder.toggleIcon.setVisibility(View.GONE);
            holder.toggleIcon.setEnabled(false);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.title
                    .setText(this.context.getResources().getString(R.string.installed_app));
            holder.title.setTextColor(this.context.getResources().getColor(R.color.gray));
        }

        // A new detail listener on each bind keeps it tied to the current position's summary.
        holder.iconView.setOnClickListener(new HotAppDetailListener(this,appSummary));

        return view;
    }
}
