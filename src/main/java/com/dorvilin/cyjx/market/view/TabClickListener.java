/*
 * Switches HomeActivity to the tab index given at construction, passing the matching fragment tag
 * and userTabSwitch to switchTab.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;

/**
 * TAB点击事件监听处理
 */
final class TabClickListener implements View.OnClickListener {
	final HomeActivity activity;
	private int tabIndex;

	public TabClickListener(HomeActivity activity, int index) {
		this.activity = activity;
		this.tabIndex = index;
	}

	@Override
	public void onClick(View v) {
		// The first click after returningFromActivity is set is swallowed and the flag is reset,
		// so that click switches no tab.
		if (activity.returningFromActivity) {
			activity.returningFromActivity = false;
			return;
		}
		// An index outside 0 to 3 does nothing.
		switch (tabIndex) {
		case 0:
			activity.switchTab(0,
					"First_fragment_btn",
					activity.userTabSwitch);
			break;
		case 1:
			activity.switchTab(1,
					"Game_fragment_btn",
					activity.userTabSwitch);
			break;
		case 2:
			activity.switchTab(2,
					"Apply_fragment_btn",
					activity.userTabSwitch);
			break;
		case 3:
			activity.switchTab(3,
					"Share_fragment_btn",
					activity.userTabSwitch);
			break;
		}
	}
}
