package com.dorvilin.cyjx.market.view.widget.star;

/**
 * Gets the vertical scroll position of an {@link ObservableScrollView}.
 */
public interface ScrollListener {
	void onScroll(int y);
}
