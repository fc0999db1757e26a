package com.dorvilin.cyjx.market.view.widget;

/**
 * Told when the user confirms the network prompt of {@link NetWorkWindow}.
 */
public interface NetWorkCallback {
	void onConfirm();
}
