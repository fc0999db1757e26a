/*
 * Fills a grid with expression images, one ImageView per cell, each taking its image from a
 * ChatExpression's resource id.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.ChatExpression;

import java.util.List;

public final class ContextItemAdapter extends BaseAdapter {
    private Context context;
    private List<ChatExpression> items;

    public ContextItemAdapter(Context contxt, List<ChatExpression> items) {
        this.context = contxt;
        this.items = items;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup par) {
        ImageView holder = null;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.expression_gridview_item, null);
            holder = (ImageView) convertView.findViewById(R.id.write_comment_grid_item);
            // The tag is the ImageView itself rather than a holder object, so a recycled cell is
            // bound by reading it back below.
            convertView.setTag(holder);
        }
        // Each bind sets the image anew, since a recycled cell still shows the image of the
        // position it last held.
        holder = (ImageView) convertView.getTag();
        holder.setImageResource(items.get(position).resId);
        return convertView;
    }
}
