/*
 * Supplies the rows of a grid list, each with up to four app slots. Row n shows the apps at
 * indexes n*4 to n*4+3. Each row view caches a ViewHolder with its four slots in its tag, so a
 * recycled row skips the view lookups. getView loads each thumbnail through the shared image
 * loader and hands the rest of the slot binding to the activity's bindSlot. Slots past the end of
 * the list are cleared and hidden.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import java.util.List;

/**
 * 猜你喜欢的adapter
 */
public final class AppGridAdapter extends BaseAdapter {

    /**
     * Activity whose bindSlot fills each occupied slot.
     */
    final AppLightActivity activity;

    private LayoutInflater inflater;

    /**
     * Kept by reference, so getCount and getView read the caller's current list size on every
     * call.
     */
    private List<AppSummary> apps;

    /**
     * The raw List is stored as List<AppSummary>, so every element must be an AppSummary or
     * getView fails when it reads thumb.
     */
    public AppGridAdapter(AppLightActivity activity, Context context, List apps) {
        super();
        this.activity = activity;
        this.apps = apps;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Rows of four, rounded up: 9 apps give (9+3)/4 = 3. An empty list gives 0.
        return (apps.size() + 3) / 4;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row position itself, not an app, since a row holds up to four apps.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_fourxtwo, null);
            // The holder is stored as the view's tag so that the else branch can reuse it when the
            // row is recycled.
            holder = new ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int total = apps.size();
        for (int i = 0; i < 4; i++) {
            // For example, row 2 slot 1 gives index 9, and bindSlot receives 10 as the one-based
            // rank.
            int index = position * 4 + i;
            // Slots past the end of the list lose their app and are hidden.
            if (index < total) {
                holder.itemViews[i].setVisibility(View.VISIBLE);
                UMImageLoader.getInstance().display(apps.get(index).thumb,
                        holder.iconViews[i]);
                activity.bindSlot(apps.get(index), holder.itemViews[i],
                        0, index + 1);
            } else {
                // ImageRefreshCallback treats a null slot tag as empty and keeps the slot hidden
                // on every poll, so the stale app must be cleared here.
                holder.itemViews[i].setTag(null);
                holder.itemViews[i].setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

}
