/*
 * A LinearLayout that, once given a ViewPager, takes over the pager's page-change listener through
 * a PageChangeForwarder and passes events on to whatever is stored in pageChangeListener.
 */
package com.dorvilin.cyjx.market.view.fragment.detail.tools;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PagerSlidingTabStrip extends LinearLayout {
   
	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// With this flag set, the view declares it does no drawing of its own, so onDraw may be
		// skipped.
		setWillNotDraw(true);
	}

	private final PageChangeForwarder pageListener = new PageChangeForwarder(
			this);

	/**
	 * Client hook for page events; it may stay null, in which case the forwarder drops them.
	 */
	public ViewPager.OnPageChangeListener pageChangeListener;

	/**
	 * Requires an adapter already set on the pager, else throws IllegalStateException before
	 * anything changes. setOnPageChangeListener holds a single listener, so the forwarder replaces
	 * any listener the pager had; set pageChangeListener to keep receiving events.
	 */
	public final void setViewPager(ViewPager viewPager) {
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager.setOnPageChangeListener(pageListener);
        getViewTreeObserver().addOnGlobalLayoutListener(new StripLayoutListener(this));
    }
}
