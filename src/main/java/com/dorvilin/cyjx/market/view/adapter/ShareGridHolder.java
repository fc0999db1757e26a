/*
 * Caches one share-option cell's icon and label for ShareGridAdapter.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareGridHolder {

	final ShareGridAdapter adapter;

	ImageView icon;
	TextView label;

	ShareGridHolder(ShareGridAdapter adapter) {
		this.adapter = adapter;
	}
}
