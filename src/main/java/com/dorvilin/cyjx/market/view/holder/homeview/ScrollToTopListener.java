/*
 * Jumps the owner's ListView to the first row when clicked, and does nothing if no list view was
 * supplied.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.view.View;

final class ScrollToTopListener implements View.OnClickListener {
	final ListTopViewHolder owner;

	ScrollToTopListener(ListTopViewHolder listTopViewHolder) {
		owner = listTopViewHolder;
	}

	@Override
	public final void onClick(View view) {
		if (owner.listView == null) {
			return;
		}
		owner.listView.setSelection(0);
	}
}
