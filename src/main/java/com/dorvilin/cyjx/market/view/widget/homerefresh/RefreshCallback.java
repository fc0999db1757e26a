package com.dorvilin.cyjx.market.view.widget.homerefresh;

/**
 * Follows a pull-to-refresh gesture of a {@link RefreshLayout}.
 */
public interface RefreshCallback {
	/**
	 * The content is pulled down by this many pixels.
	 */
	void onPull(float distance);

	/**
	 * Released far enough: the refresh starts.
	 */
	void onRelease();

	void onRefresh();

	/**
	 * The content is back in place, after a short pull or a finished refresh.
	 */
	void onReset();
}
