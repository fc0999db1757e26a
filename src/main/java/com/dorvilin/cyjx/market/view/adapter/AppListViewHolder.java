/*
 * Holds the views of one category row for AppListAdapter3; that adapter fills them in when it
 * inflates the row.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AppListViewHolder {
    final AppListAdapter3 owner;
    ImageView icon;
    TextView badge;
    TextView date;
    TextView subtitle;
    TextView title;

    AppListViewHolder(AppListAdapter3 adapter) {
        this.owner = adapter;
    }
}
