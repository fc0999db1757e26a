/*
 * Caches the views of one inflated app_item row for AppSearchAdapter, looking each up once by id
 * so that later binds of a recycled row skip findViewById.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

final class AppItemHolder {
    final AppSearchAdapter owner;
    public View rootView;
    public ImageView icon;
    public TextView name;
    public TextView description;
    public Button actionButton;

    /**
     * The casts assume the layout's ids name views of these types; an id missing from the layout
     * leaves its field null.
     */
    public AppItemHolder(AppSearchAdapter appSearchAdapter, View view) {
        this.owner = appSearchAdapter;
        this.rootView = view.findViewById(R.id.app_root);
        this.icon = ((ImageView) view.findViewById(R.id.get_app_app_icon));
        this.name = ((TextView) view.findViewById(R.id.app_name));
        this.description = ((TextView) view.findViewById(R.id.description));
        this.actionButton = ((Button) view.findViewById(R.id.action_button));
    }
}
