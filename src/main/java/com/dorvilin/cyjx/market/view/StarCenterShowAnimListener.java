/*
 * When the preceding animation ends, it makes the intro section visible and slides it up from
 * below into place over 600 ms with deceleration, keeping its final position. The start and repeat
 * callbacks do nothing.
 */
package com.dorvilin.cyjx.market.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.dorvilin.cyjx.market.util.AndroidUtil;

/**
 * "简介"区域显示动画监听器
 * 
 */
final class StarCenterShowAnimListener implements Animation.AnimationListener {
	/** Outer pointer, a StarCenterActivity. */
	final StarCenterActivity outer;

	/**
	 * Default constructor for this listener.
	 * 
	 * @param outer
	 *            The outer pointer, which is an instance of
	 *            StarCenterActivity.
	 */
	StarCenterShowAnimListener(StarCenterActivity outer) {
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
		// Visibility is set before the slide starts, so the section is already laid out when the
		// animation begins.
		outer.descContainer.setVisibility(View.VISIBLE);
		// The offset is the value getScreenDimension returns for false with the activity context;
		// the section moves from there back to 0.
		TranslateAnimation descSlide = new TranslateAnimation(0f, 0f,
				AndroidUtil.getScreenDimension(outer, false), 0f);
		descSlide.setDuration(600);
		// Fill-after keeps the section at its end position once the slide finishes.
		descSlide.setFillAfter(true);
		descSlide.setInterpolator(new DecelerateInterpolator());
		outer.descContainer.startAnimation(descSlide);
	}
}
