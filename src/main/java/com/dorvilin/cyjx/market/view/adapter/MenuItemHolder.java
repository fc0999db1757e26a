/*
 * Holds the icon, title and count views of a personal menu row, found once by id so getView can
 * rebind a recycled row without searching again.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

class MenuItemHolder {

    ImageView icon;
    TextView titleView;
    TextView countView;

    final PersonalMenuAdapter owner;

    /**
     * The view ids are looked up inside the given row, so it must be the inflated my_list_item
     * view or a view that contains it.
     */
    public MenuItemHolder(PersonalMenuAdapter adapter, View view) {
        this.owner = adapter;
        icon = (ImageView)view.findViewById(R.id.my_icon_image);
        titleView = (TextView)view.findViewById(R.id.my_title_text);
        countView = (TextView)view.findViewById(R.id.count_text);
    }

}
