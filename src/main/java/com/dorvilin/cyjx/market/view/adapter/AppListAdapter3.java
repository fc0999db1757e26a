/*
 * Feeds a list of AppCategory entries into a list view, one row each, showing the category icon,
 * title, item count, last update date and a colored badge. Rows are recycled through an
 * AppListViewHolder stored as the view's tag. The badge color is picked by row position from the
 * array given at construction.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppCategory;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import java.util.List;

public final class AppListAdapter3 extends BaseAdapter {
    private Context context;
    private List<AppCategory> items;
    private int[] backgroundResIds;
    private String type = "soft";

    public AppListAdapter3(Context context, List<AppCategory> items,
                           int[] backgroundResIds, String type) {
        this.context = context;
        this.items = items;
        this.backgroundResIds = backgroundResIds;
        this.type = type;
    }

    public final int getCount() {
        // A null list and an empty list both report zero rows.
        if (this.items != null && this.items.size() > 0) {
            return this.items.size();
        }
        return 0;
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        AppListViewHolder holder;
        AppCategory entity = this.items.get(position);
        // Holder lookups run only for a freshly inflated row; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.app_list_item2, null);
            holder = new AppListViewHolder(this);
            holder.icon = ((ImageView) view.findViewById(R.id.app_icon));
            holder.title = ((TextView) view.findViewById(R.id.app_title));
            holder.subtitle = ((TextView) view.findViewById(R.id.app_subtitle));
            holder.badge = ((TextView) view.findViewById(R.id.app_item_count));
            holder.date = ((TextView) view.findViewById(R.id.app_date));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AppListViewHolder) view.getTag();
        }
        // updateTime is taken as seconds and multiplied by 1000L into milliseconds; the long
        // literal keeps the product from overflowing int.
        holder.date.setText(DateFormat.format("yyyy/MM/dd",
                (1000L * entity.getUpdateTime())).toString());
        holder.title.setText(entity.getTitle());
        // A count of 12, for instance, shows as "12个".
        holder.subtitle.setText(new StringBuilder(
                String.valueOf(entity.getCount())).append("个").toString());
        UMImageLoader.getInstance().display(entity.getPicUrl(), holder.icon);
        // default background when no resource is given for this position
        int resId = R.color.category_game_bg_06;
        // With three resource ids, positions 0 to 2 take their own color, and position 3 onward
        // falls back to the default above.
        if (this.backgroundResIds.length > position) {
            resId = this.backgroundResIds[position];
        }
        holder.badge.setBackgroundResource(resId);
        return view;
    }
}
