/*
 * Caches one row's title, summary, arrow and detail views, which ExpandToggleListener and
 * FavoriteClickListener read and change.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {

	final EditableListAdapter adapter;

	TextView titleText;
	TextView summaryText;
	ImageView arrowIcon;
	ImageView detailPanel;
	
	AppViewHolder(EditableListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
