/*
 * Runs when the intro section's hide animation ends. It removes the section from the layout, then
 * slides the follow and voice buttons, the tab bar and the content pager up from below into place.
 * Each slide takes 400 ms, uses a decelerating interpolator and keeps its end position. The start
 * and repeat callbacks do nothing.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.dorvilin.cyjx.market.util.AndroidUtil;

/**
 * "简介"区域隐藏动画监听器
 * 
 */
final class StarCenterHideAnimListener implements Animation.AnimationListener {
	/** Outer pointer, a StarCenterActivity. */
	final StarCenterActivity outer;

	/**
	 * Default constructor for this listener.
	 * 
	 * @param outer
	 *            The outer pointer, which is an instance of
	 *            StarCenterActivity.
	 */
	StarCenterHideAnimListener(StarCenterActivity outer) {
		this.outer = outer;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The finished hide animation is cleared before the section is set GONE, so its leftover
		// transform no longer applies to the view.
		outer.descContainer.clearAnimation();
		outer.descContainer.setVisibility(View.GONE);
		// The start offset is the value getScreenDimension returns for false, so each view moves
		// from that distance below its place back to 0.
		TranslateAnimation buttonSlide = new TranslateAnimation(0f, 0f,
				AndroidUtil.getScreenDimension(outer, false), 0f);
		buttonSlide.setDuration(400);
		buttonSlide.setFillAfter(true);
		buttonSlide.setInterpolator(new DecelerateInterpolator());
		// One animation instance is shared by both buttons, so they move in step.
		outer.followButton.startAnimation(buttonSlide);
		outer.voiceButton.startAnimation(buttonSlide);
		// The tab bar and pager get separate but identical animations, measured with the
		// application context instead of the activity.
		TranslateAnimation tabSlide = new TranslateAnimation(0f, 0f,
				AndroidUtil.getScreenDimension(
						outer.getApplicationContext(), false), 0f);
		tabSlide.setDuration(400);
		tabSlide.setFillAfter(true);
		tabSlide.setInterpolator(new DecelerateInterpolator());
		outer.tabContainer.startAnimation(tabSlide);
		TranslateAnimation pagerSlide = new TranslateAnimation(0f, 0f,
				AndroidUtil.getScreenDimension(
						outer.getApplicationContext(), false), 0f);
		pagerSlide.setDuration(400);
		pagerSlide.setFillAfter(true);
		pagerSlide.setInterpolator(new DecelerateInterpolator());
		outer.contentPager.startAnimation(pagerSlide);
	}
}
