/*
 * Caches the icon and label views of one share-channel grid cell for ShareChannelAdapter.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareChannelHolder {

	final ShareChannelAdapter adapter;

	ImageView icon;
	TextView label;

	ShareChannelHolder(ShareChannelAdapter adapter) {
		this.adapter = adapter;
	}

}
