/*
 * Toggles a row's detail panel between gone and visible on each click and swaps the arrow icon to
 * match, using the views cached in an AppViewHolder.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.view.View;

import com.dorvilin.cyjx.market.R;

final class ExpandToggleListener implements View.OnClickListener {

	final EditableListAdapter adapter;
	final AppViewHolder holder; 
	
	ExpandToggleListener(EditableListAdapter adapter, AppViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View v) {
		// Any state other than GONE, including INVISIBLE, counts as open, so the click collapses
		// the panel.
		if (holder.detailPanel.getVisibility() == View.GONE) {
			holder.detailPanel.setVisibility(View.VISIBLE);
			holder.arrowIcon.setImageResource(R.drawable.search_detail_close);
		} else {
			holder.detailPanel.setVisibility(View.GONE);
			holder.arrowIcon.setImageResource(R.drawable.search_detail_open);
		}
		
	}

	
}
