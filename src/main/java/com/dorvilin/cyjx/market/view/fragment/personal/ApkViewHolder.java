/*
 * Caches a recycled row's child views so ApkListAdapter.getView can rebind them without repeating
 * findViewById lookups.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.widget.ImageView;
import android.widget.TextView;

final class ApkViewHolder {
    ImageView icon;

    TextView installButton;

    TextView nameText;

    TextView sizeText;

    final ApkListAdapter owner;
    TextView versionText;

    ApkViewHolder(ApkListAdapter owner) {
	this.owner = owner;
    }
}
