/*
 * Maps a tap in a share grid to an action code and reports it to the ShareDialog's actionListener.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.view.View;
import android.widget.AdapterView;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {
	final ShareDialog dialog;
	int pageIndex = 0;

	public ShareItemClickListener(ShareDialog dialog ,int page) {
		this.dialog = dialog;
		pageIndex = page;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		int action = -1;

		// The key is pageIndex*4+position: page 1, position 1 gives 5 and action 8, while keys 0
		// and 6 or more report -1.
		switch (pageIndex * 4 + position) {
		case 1:
			action = 7;
			break;
		case 2:
			action = 4;
			break;
		case 3:
			action = 1;
			break;
		case 4:
			action = 5;
			break;
		case 5:
			action = 8;
			break;
		}

		dialog.actionListener.onActionSelected(action);
	}
}
