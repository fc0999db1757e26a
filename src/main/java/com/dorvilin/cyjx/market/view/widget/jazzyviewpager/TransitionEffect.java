package com.dorvilin.cyjx.market.view.widget.jazzyviewpager;

/**
 * How a {@link JazzyViewPager} moves between pages.
 */
public enum TransitionEffect {
	Standard,
	FlipHorizontal
}
