/*
 * Extends the shared app holder with an avatar image; the download callbacks hide its divider
 * during progress.
 */
package com.dorvilin.cyjx.market.util.holder;

import android.view.View;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;

public class PersonalViewHolder extends AppAttribute {
    public ImageView avatarView;


    public PersonalViewHolder(View view) {
        super(view);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
    }
}
