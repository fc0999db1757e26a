/*
 * Caches the three thumbnail ImageViews and three containers of one photo-grid row, filled in by
 * PhotoGridAdapter.getView.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

final class PhotoGridHolder {

	final PhotoGridAdapter adapter;

	ImageView photo1;
	ImageView photo2;
	ImageView photo3;

	LinearLayout row1;
	LinearLayout row2;
	LinearLayout row3;

	PhotoGridHolder(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

}
