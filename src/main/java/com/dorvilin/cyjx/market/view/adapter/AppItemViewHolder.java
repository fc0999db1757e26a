/*
 * Caches the cover, title and subtitle views of one inflated row. AppListAdapter2.getView stores
 * it as the row view's tag, so a recycled row can be rebound without searching its layout again.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.widget.RatioImageView;

final class AppItemViewHolder {

    final AppListAdapter2 adapter;
    RatioImageView cover;
    TextView title;
    TextView subtitle;

    public AppItemViewHolder(AppListAdapter2 adapter, View view) {
        this.adapter = adapter;

        cover = (RatioImageView) view.findViewById(R.id.cover);
        title = (TextView) view.findViewById(R.id.title);
        subtitle = (TextView) view.findViewById(R.id.subtitle);
    }
}
