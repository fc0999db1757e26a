/*
 * Holds the icon, toggle, title and status views of one HotAppsAdapter row; that adapter fills
 * them in when it inflates the row.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.view.addheadad.ResizableImageView;

final class HotAppViewHolder {
    ResizableImageView iconView;
    ImageView toggleIcon;
    TextView title;
    TextView statusText;
    final HotAppsAdapter owner;

    HotAppViewHolder(HotAppsAdapter hotAppsAdapter) {
        this.owner = hotAppsAdapter;
    }
}
