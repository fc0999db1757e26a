/*
 * Maps a tap in a compact share grid to an action code for the ShareDialogCompact's listener.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.view.View;
import android.widget.AdapterView;

final class ShareItemClickListenerCompact implements AdapterView.OnItemClickListener {
	final ShareDialogCompact dialog;
	int pageIndex = 0;

	public ShareItemClickListenerCompact(ShareDialogCompact dialog, int page) {
		this.dialog = dialog;
		pageIndex = page;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		int action = -1;
		// The key is pageIndex*4+position, with keys 0 to 4 mapped: page 1, position 0 gives 4 and
		// action 8, while page 1, position 1 gives 5 and reports -1.
		switch (pageIndex * 4 + position) {
		case 0:
			action = 7;
			break;
		case 1:
			action = 4;
			break;
		case 2:
			action = 1;
			break;
		case 3:
			action = 5;
			break;
		case 4:
			action = 8;
			break;
		}
		dialog.actionListener.onActionSelected(action);
	}
}
