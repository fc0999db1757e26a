/*
 * Holds the row views looked up once per inflated list row; it is stored as the view's tag.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {

	LinearLayout container;
	TextView titleView;
	final DetailAdapter adapter;

	ViewHolder(DetailAdapter detailAdapter) {
		this.adapter = detailAdapter;
	}

}
