package com.dorvilin.cyjx.market.view.customview;

import java.lang.reflect.Field;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Scroller that gives every page change of a ViewPager a fixed duration, so automatic and
 * programmatic page turns glide instead of jumping. Attach it again after changing the duration.
 */
public class AutoScrollTimer extends Scroller {

	private int scrollDuration = 600;

	public AutoScrollTimer(Context context) {
		super(context, new DecelerateInterpolator());
	}

	public void setScrollDuration(int duration) {
		scrollDuration = duration;
	}

	public void setDuration(int duration) {
		setScrollDuration(duration);
	}

	public void setInterval(int duration) {
		setScrollDuration(duration);
	}

	/**
	 * Replaces the pager's own scroller by this one.
	 */
	public void attachTo(ViewPager viewPager) {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewPager, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void attach(ViewPager viewPager) {
		attachTo(viewPager);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}
}
