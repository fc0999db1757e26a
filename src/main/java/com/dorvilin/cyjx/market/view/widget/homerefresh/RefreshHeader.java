package com.dorvilin.cyjx.market.view.widget.homerefresh;

/**
 * The header shown above a list while it is pulled down to refresh.
 */
public interface RefreshHeader {
	/**
	 * How far the pull has got; 1 is the point where releasing refreshes.
	 */
	void setPullProgress(float progress);

	void onPullToRefresh();

	void onReleaseToRefresh();

	void onRefreshing();

	void onRefreshComplete();
}
