/*
 * Single-row adapter whose only view is the related-content layout. Each getView call inflates
 * that layout again and stores its top_row and grid_container in the fragment's fields.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dorvilin.cyjx.market.R;

final class RelatedHeaderAdapter extends BaseAdapter {
    final RelatedFragment fragment;

    RelatedHeaderAdapter(RelatedFragment fragment) {
        this.fragment = fragment;
    }

    RelatedHeaderAdapter(RelatedFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final int getCount() {
        // Always exactly one row, whatever the data.
        return 1;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh layout is inflated on every call, so topRow and
        // gridContainer always point at the newest, empty containers.
        convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout
                .layout_detail_related_content, null);
        this.fragment.topRow = (LinearLayout) convertView.findViewById(R.id.top_row);
        this.fragment.gridContainer = (LinearLayout) convertView.findViewById(R.id.grid_container);
        return convertView;
    }
}
