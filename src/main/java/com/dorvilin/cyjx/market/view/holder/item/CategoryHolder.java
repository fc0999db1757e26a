/*
 * Holds a category row's container, icon and three text views, each found by id in the passed root
 * view when constructed.
 */
package com.dorvilin.cyjx.market.view.holder.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

public final class CategoryHolder {
    public View container;
    public ImageView iconView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView statusText;

    public CategoryHolder(View container) {
        // The field keeps a child view; later lookups search the parameter root.
        this.container = container.findViewById(R.id.category_container);
        this.iconView = (ImageView) container.findViewById(R.id.category_icon);
        this.titleText = (TextView) container.findViewById(R.id.category_title);
        this.subtitleText = (TextView) container.findViewById(R.id.category_subtitle);
        this.statusText = (TextView) container.findViewById(R.id.category_status);
    }

}
