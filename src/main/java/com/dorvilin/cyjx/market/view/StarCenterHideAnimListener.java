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
		// Clearing the previous fillAfter animation first lets GONE take effect instead of the
		// container staying drawn.
		outer.descContainer.clearAnimation();
		outer.descContainer.setVisibility(View.GONE);
		// followButton and voiceButton share this one instance so they move in step; tabContainer
		// and contentPager get their own. All slide 400 ms from the same offset.
		TranslateAnimation animation2 = new TranslateAnimation(0f, 0f,
				AndroidUtil.getScreenDimension(outer, false), 0f);
		animation2.setDuration(400);
		animation2.setFillAfter(true);
		animation2.setInterpolator(new DecelerateInterpolator());
		outer.followButton.startAnimation(animation2);
		outer.voiceButton.startAnimation(animation2);
		TranslateAnimation animation3 = new TranslateAnimation(0f, 0f,
				AndroidUtil.getScreenDimension(
						outer.getApplicationContext(), false), 0f);
		animation3.setDuration(400);
		animation3.setFillAfter(true);
		animation3.setInterpolator(new DecelerateInterpolator());
		outer.tabContainer.startAnimation(animation3);
		TranslateAnimation animation4 = new TranslateAnimation(0f, 0f,
				AndroidUtil.getScreenDimension(
						outer.getApplicationContext(), false), 0f);
		animation4.setDuration(400);
		animation4.setFillAfter(true);
		animation4.setInterpolator(new DecelerateInterpolator());
		outer.contentPager.startAnimation(animation4);
	}
}
