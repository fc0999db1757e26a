/*
 * Fans five item views out to the right from their laid-out positions in one parallel animation,
 * with every offset derived from item1's width.
 */
package com.dorvilin.cyjx.market.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.dorvilin.cyjx.market.util.UIUtils;

public final class ItemSlideAnimator {

	private View header;
	private View item1;
	private View item2;
	private View item3;
	private View item4;
	private View item5;
	private int duration = 300;

	private BaseInterpolator interpolator = new DecelerateInterpolator();

	public ItemSlideAnimator(View header, View item1, View item2, View item3,
			View item4, View item5, int duration) {
		this.header = header;
		this.item1 = item1;
		this.item2 = item2;
		this.item3 = item3;
		this.item4 = item4;
		this.item5 = item5;
		this.duration = duration;
	}

	/**
	 * Offsets are built from s = item1 width / 2 + dpToPx(2) and u = item1 width + dpToPx(2).
	 * Items 1 to 3 go to s, 2s and 3s, item 4 to 3s + u, and item 5 to 3s + 2u. For a width of 100
	 * and dpToPx(2) returning 4, that gives 54, 108, 162, 266 and 370. The width is read at call
	 * time, so before layout it is 0 and only the dp terms remain.
	 */
	public void animateItemsIn() {

		final ObjectAnimator anim1 = ObjectAnimator
				.ofFloat(item1, "translationX", 0f,
						(float) (item1.getWidth() / 2 + UIUtils.dpToPx(2)));
		anim1.setDuration(duration);
		anim1.setInterpolator(interpolator);

		final ObjectAnimator anim2 = ObjectAnimator
				.ofFloat(item2, "translationX", 0f,
						(float) (item1.getWidth() / 2 + UIUtils.dpToPx(2)) * 2);
		anim2.setDuration(duration);
		anim2.setInterpolator(interpolator);

		final ObjectAnimator anim3 = ObjectAnimator
				.ofFloat(item3, "translationX", 0f,
						(float) (item1.getWidth() / 2 + UIUtils.dpToPx(2)) * 3);
		anim3.setDuration(duration);
		anim3.setInterpolator(interpolator);

		final ObjectAnimator anim4 = ObjectAnimator
				.ofFloat(item4,
						"translationX",
						0f,
						(float) (item1.getWidth() / 2 + UIUtils.dpToPx(2)) * 3f
								+ item1.getWidth() + UIUtils.dpToPx(2));
		anim4.setDuration(duration);
		anim4.setInterpolator(interpolator);

		final ObjectAnimator anim5 = ObjectAnimator
				.ofFloat(item5,
						"translationX",
						0f,
						(float) (item1.getWidth() / 2 + UIUtils.dpToPx(2)) * 3f
								+ (item1.getWidth() + UIUtils.dpToPx(2)) * 2);
		anim5.setDuration(duration);
		anim5.setInterpolator(interpolator);

		// All five start together with one duration and one interpolator, so they finish at the
		// same moment.
		final AnimatorSet set = new AnimatorSet();
		set.play(anim1).with(anim2).with(anim3).with(anim4).with(anim5);
		set.start();

	}
}
