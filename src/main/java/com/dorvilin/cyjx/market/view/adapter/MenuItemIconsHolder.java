/*
 * Extends the menu row holder with a divider and four thumbnail slots, icon1 to icon4, which
 * PersonalMenuAdapter fills with avatars or app thumbnails.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;

final class MenuItemIconsHolder extends MenuItemHolder {

    View divider;
    ImageView[] icons;
    final PersonalMenuAdapter owner2;

    public MenuItemIconsHolder(PersonalMenuAdapter adapter, View view) {
        super(adapter, view);
        // The array holds exactly four slots, matching the loops in bindUserAvatars and
        // bindAppThumbs that hide and fill indexes 0 to 3.
        this.icons = new ImageView[4];
        this.owner2=adapter;
        this.divider = view.findViewById(R.id.divider);
        this.icons[0] = (ImageView)view.findViewById(R.id.icon1);
        this.icons[1] = (ImageView)view.findViewById(R.id.icon2);
        this.icons[2] = (ImageView)view.findViewById(R.id.icon3);
        this.icons[3] = (ImageView)view.findViewById(R.id.icon4);
    }
}
