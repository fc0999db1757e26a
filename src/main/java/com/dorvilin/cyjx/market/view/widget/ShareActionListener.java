/*
 * Gets ShareDialog confirm clicks and the action code each grid item maps to.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.view.View;

public interface ShareActionListener {
	void onClick(View v);
	void onActionSelected(int platform);
}
