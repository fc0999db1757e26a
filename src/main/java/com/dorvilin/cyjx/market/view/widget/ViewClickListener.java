package com.dorvilin.cyjx.market.view.widget;

import android.view.View;

public interface ViewClickListener {
	/**
	 * Gets CommentDialog's submit clicks; cancel bypasses it.
	 */
	void onViewClicked(View v);
}
