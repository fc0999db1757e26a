/*
 * The same two callbacks as ShareActionListener, used by ShareDialogCompact and its item listener.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.view.View;

public interface ShareDialogListener {
	void onClick(View v);
	void onActionSelected(int position);
}
