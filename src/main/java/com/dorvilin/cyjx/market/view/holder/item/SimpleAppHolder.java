/*
 * Plain holder of a simple app row: context, container, icon and four text views, found by id in
 * the passed root when constructed. It has no download handling.
 */
package com.dorvilin.cyjx.market.view.holder.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

public final class SimpleAppHolder {
    public Context context;

    public View container;
    public ImageView iconView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView priceText;
    public TextView sizeText;

    public SimpleAppHolder(Context context, View container) {
        this.context = context;
        // Only this field holds a child view. Later lookups search the parameter root, and
        // sizeText uses the id size.
        this.container = container.findViewById(R.id.download_center_install_list_container);
        this.iconView = (ImageView) container.findViewById(R.id.simple_app_icon);
        this.titleText = (TextView) container.findViewById(R.id.simple_app_title);
        this.subtitleText = (TextView) container.findViewById(R.id.simple_app_subtitle);
        this.priceText = (TextView) container.findViewById(R.id.simple_app_price);
        this.sizeText = (TextView) container.findViewById(R.id.size);
    }
}
