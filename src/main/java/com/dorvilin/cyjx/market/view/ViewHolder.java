/*
 * Caches one grid row's four slot views and, for each slot, its icon, name label and action
 * button. All are found once by id, and AppGridAdapter and ImageRefreshCallback index them by slot
 * 0 to 3.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

public final class ViewHolder {

    final AppGridAdapter adapter;

    View[] itemViews;

    ImageView[] iconViews;

    TextView[] nameViews;

    Button[] actionButtons;

    public ViewHolder(AppGridAdapter adapter, View view) {
        this.adapter = adapter;
        this.itemViews = new View[4];
        this.iconViews = new ImageView[4];
        this.nameViews = new TextView[4];
        this.actionButtons = new Button[4];
        // Slots 0 to 3 map to iv_right_divider3, iv_right_divider, iv_right_divider1 and
        // grid_item_last, in the order that matches the position*4+i offset.
        for (int i = 0; i < 4; i++) {
            this.itemViews[i] = view
                    .findViewById(i == 0 ? R.id.iv_right_divider3 : 1 == i ? R.id.iv_right_divider : 2 == i ? R.id.iv_right_divider1 : R.id.grid_item_last);
            // Children are looked up inside each slot, so the same ids can repeat across slots
            // without clashing.
            this.iconViews[i] = (ImageView) this.itemViews[i].findViewById(R.id.iv_app);
            this.nameViews[i] = (TextView) this.itemViews[i].findViewById(R.id.tv_update);
            this.actionButtons[i] = (Button) this.itemViews[i].findViewById(R.id.btn_operation);
        }
    }

}
