/*
 * Shows search results as rows of icon, title, remark and an action button, recycling each row's
 * AppItemHolder through the view tag. Tapping the row opens the app's detail screen. The action
 * button returns the chosen AppSummary to the search activity.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import java.util.List;

public final class AppSearchAdapter extends BaseAdapter {
    /**
     * Package-visible so the click listeners can start activities through it and check the host
     * type.
     */
    Context context;
    private String footerText;
    private List<AppSummary> items;

    public AppSearchAdapter(Context context, List<AppSummary> items) {
        this.context = context;
        this.items = items;
        this.footerText = context.getResources().getString(R.string.loading_more);
    }

    public final int getCount() {
        // Expects a non-null list; the constructor keeps the caller's list, so changes to it
        // appear on the next notifyDataSetChanged.
        return items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View wrapper;
        AppItemHolder holder;
        AppSummary appSummary = items.get(position);
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row keep the layout params
            // declared in app_item.
            wrapper = LayoutInflater.from(this.context).inflate(R.layout.app_item,
                    parent, false);
            holder = new AppItemHolder(this, wrapper);
            wrapper.setTag(holder);
        } else {
            wrapper = convertView;
            holder = (AppItemHolder) wrapper.getTag();
        }
        // Listeners are rebuilt on every bind because a recycled row must act on the summary now
        // at this position, not the one it last showed.
        holder.rootView.setOnClickListener(new AppDetailClickListener(this, appSummary));
        UMImageLoader.getInstance().displayImage(appSummary.thumb, holder.icon);
        holder.name.setText(appSummary.title);
        holder.description.setText(appSummary.remark);
        holder.actionButton.setOnClickListener(new SearchResultClickListener(this, appSummary));
        return wrapper;
    }
}
