/*
 * Animates a rating summary after a vote. It reads the other side's current count back from a
 * progress bar, then resets both bars and both count labels to zero, and runs a two-second
 * sequence. In the first second, a header or detail view slides up by 24dp converted to pixels
 * while the fade view fades out. In the second, the percent, a score value, both bars and both
 * count labels count up from zero together. Listener classes in this package reach the
 * package-private fields to update and hide views, and FadeOutListener reports the end.
 */
package com.dorvilin.cyjx.market.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.widget.CircleScoreView;

public final class ScoreBarAnimator {

	/**
	 * Good-review bar; animateNegativeVote reads its progress as the current good count.
	 */
	private ProgressBar positiveBar;

	/**
	 * Bad-review bar; animatePositiveVote reads its progress as the current bad count.
	 */
	private ProgressBar negativeBar;

	// True once a vote animation has set both bars' progress to count * 100.
	private boolean barsScaled;

	CircleScoreView scoreView;

	TextView percentText;

	TextView positiveText;

	TextView negativeText;

	/**
	 * Completion callback; when null, nothing is notified.
	 */
	OnDoneListener listener;

	View detailView;

	View headerView;

	/**
	 * Faded from alpha 1 to 0 in the first phase of both animations, then set GONE by
	 * FadeOutListener.
	 */
	View fadeView;

	public ScoreBarAnimator(CircleScoreView scoreView, TextView percentText,
			View fadeView, ProgressBar positiveBar, ProgressBar negativeBar,
			TextView positiveText, TextView negativeText, View header,
			View detail) {
		this.scoreView = scoreView;
		this.percentText = percentText;
		this.fadeView = fadeView;
		this.positiveBar = positiveBar;
		this.negativeBar = negativeBar;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		this.headerView = header;
		this.detailView = detail;
	}

	/**
	 * Takes total as the new good-review count. Both counts must be non-negative, and the bar
	 * maxima become their sum times 100.
	 */
	public void animatePositiveVote(int total) {
		// Before the first vote the bar holds a raw count, and afterwards it holds count * 100, so
		// the divisor depends on barsScaled: progress 1000 with barsScaled set gives 10. This must
		// run before the reset below, which zeroes the bar.
		final int starCount = negativeBar.getProgress() / (barsScaled ? 100 : 1);
		barsScaled = true;
		final int max = total;
		// Zeroing bars and labels here makes them show 0 during the first-second slide and fade,
		// before their count-up animators start.
		positiveBar.setProgress(0);
		negativeBar.setProgress(0);
		negativeText.setText("0 人差评");
		positiveText.setText("0 人好评");
		final ObjectAnimator headerSlideAnim = ObjectAnimator.ofFloat(
				headerView, "translationY", 0f, (-UIUtils.dpToPx(12) * 2f));
		headerSlideAnim.setDuration(1000);
		headerSlideAnim.addListener(new VisibilityAnimatorListener(this));
		final ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(fadeView,
				"alpha", 1f, 0f);
		fadeOutAnim.setDuration(1000);
		fadeOutAnim.addListener(new FadeOutListener(this));

		// Float division then rounding: total 2 with 1 bad gives round(66.67) = 67. If both counts
		// are 0, the quotient is NaN, which Math.round turns into 0.
		final int newPercent = Math.round(100f * max / (starCount + max));
		// throws if the percent label does not start with a number
		Integer.parseInt(percentText.getText().toString()
				.split("%")[0]);
		final ValueAnimator percentAnimator = ValueAnimator.ofInt(0,
				newPercent);
		percentAnimator.setDuration(1000);
		percentAnimator.addUpdateListener(new PercentUpdateListener(this));
		percentAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

		final ValueAnimator scoreAnimator = ValueAnimator.ofFloat(0, max);
		scoreAnimator.setDuration(1000);
		scoreAnimator.addUpdateListener(new ScoreCircleUpdateListener(this));
		scoreAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

		final ValueAnimator badReviewAnimator = ValueAnimator.ofInt(0,
				starCount);
		badReviewAnimator.setDuration(1000);
		badReviewAnimator
				.addUpdateListener(new NegativeTextUpdateListener(this));
		badReviewAnimator
				.setInterpolator(new AccelerateDecelerateInterpolator());

		final ValueAnimator goodReviewAnimator = ValueAnimator.ofInt(0, max);
		goodReviewAnimator.setDuration(1000);
		goodReviewAnimator
				.addUpdateListener(new PositiveTextUpdateListener(this));
		goodReviewAnimator
				.setInterpolator(new AccelerateDecelerateInterpolator());

		// Both bars share one maximum, so their fills are proportional: 30 good and 10 bad give
		// max 4000, positive progress 3000 (75%) and negative 1000 (25%). Scaling by 100 gives
		// ofInt a hundred steps per vote.
		negativeBar.setMax((max + starCount) * 100);
		positiveBar.setMax((max + starCount) * 100);

		final ObjectAnimator negativeBarAnim = ObjectAnimator.ofInt(
				negativeBar, "progress", 0, starCount * 100);
		negativeBarAnim.setDuration(1000);
		negativeBarAnim
				.setInterpolator(new AccelerateDecelerateInterpolator());
		final ObjectAnimator positiveBarAnim = ObjectAnimator.ofInt(
				positiveBar, "progress", 0, max * 100);
		positiveBarAnim.setDuration(1000);
		positiveBarAnim
				.setInterpolator(new AccelerateDecelerateInterpolator());

		AnimatorSet animatorSet = new AnimatorSet();
		// The three play() calls form one graph. The slide runs with the fade, the fade must end
		// before the percent animator starts, and the other five animators start with the percent
		// one, so the run lasts two seconds.
		animatorSet.play(headerSlideAnim).with(fadeOutAnim);
		animatorSet.play(fadeOutAnim).before(percentAnimator);
		animatorSet.play(percentAnimator).with(scoreAnimator)
				.with(negativeBarAnim).with(positiveBarAnim)
				.with(badReviewAnimator).with(goodReviewAnimator);
		animatorSet.start();

	}

	/**
	 * Mirrors animatePositiveVote with the roles swapped: starCount is the new bad count, the good
	 * count comes from the positive bar, and the detail view slides instead of the header.
	 */
	public void animateNegativeVote(int starCount) {
		final int max = positiveBar.getProgress() / (barsScaled ? 100 : 1);
		barsScaled = true;

		positiveBar.setProgress(0);
		negativeBar.setProgress(0);
		negativeText.setText("0 人差评");
		positiveText.setText("0 人好评");

		final ObjectAnimator detailSlideAnim = ObjectAnimator.ofFloat(
				detailView, "translationY", 0f, (-UIUtils.dpToPx(12) * 2f));
		detailSlideAnim.setDuration(1000);
		detailSlideAnim.addListener(new DetailVisibilityListener(this));
		final ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(fadeView,
				"alpha", 1f, 0f);
		fadeOutAnim.setDuration(1000);
		fadeOutAnim.addListener(new FadeOutListener(this));

		// Integer division truncates here, unlike the rounding in animatePositiveVote: 2 good and
		// 1 bad gives 66, not 67. If both counts are 0, this throws ArithmeticException before any
		// animator is started.
		final int newPercent = 100 * max / (starCount + max);
		// throws if the percent label does not start with a number
		Integer.parseInt(percentText.getText()
				.toString().split("%")[0]);
		final ValueAnimator percentAnimator = ValueAnimator.ofInt(0, newPercent);
		percentAnimator.setDuration(1000);
		percentAnimator.addUpdateListener(new PercentUpdateListener(this));
		percentAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

		// Runs from 0 to the bad count, with updates going to ProgressUpdateListener rather than
		// the circle listener used by animatePositiveVote.
		final ValueAnimator scoreAnimator = ValueAnimator.ofFloat(0, starCount);

		scoreAnimator.setDuration(1000);
		scoreAnimator.addUpdateListener(new ProgressUpdateListener(this));
		scoreAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

		final ValueAnimator badReviewAnimator = ValueAnimator.ofInt(0,
				starCount);

		badReviewAnimator.setDuration(1000);
		badReviewAnimator
				.addUpdateListener(new BadReviewUpdateListener(this));
		badReviewAnimator
				.setInterpolator(new AccelerateDecelerateInterpolator());

		final ValueAnimator goodReviewAnimator = ValueAnimator.ofInt(0, max);

		goodReviewAnimator.setDuration(1000);
		goodReviewAnimator
				.addUpdateListener(new GoodReviewUpdateListener(this));
		goodReviewAnimator
				.setInterpolator(new AccelerateDecelerateInterpolator());

		negativeBar.setMax((max + starCount) * 100);
		positiveBar.setMax((max + starCount) * 100);

		final ObjectAnimator negativeBarAnim = ObjectAnimator.ofInt(
				negativeBar, "progress", 0, 100 * starCount);
		negativeBarAnim.setDuration(1000);
		negativeBarAnim
				.setInterpolator(new AccelerateDecelerateInterpolator());
		final ObjectAnimator positiveBarAnim = ObjectAnimator.ofInt(
				positiveBar, "progress", 0, 100 * max);
		positiveBarAnim.setDuration(1000);
		positiveBarAnim
				.setInterpolator(new AccelerateDecelerateInterpolator());

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(detailSlideAnim).with(fadeOutAnim);
		animatorSet.play(fadeOutAnim).before(percentAnimator);
		animatorSet.play(percentAnimator).with(scoreAnimator)
				.with(negativeBarAnim).with(positiveBarAnim)
				.with(badReviewAnimator).with(goodReviewAnimator);

		animatorSet.start();
	}

	/**
	 * May be called before or during an animation, because FadeOutListener reads the field only
	 * when the fade finishes.
	 */
	public void setListener(OnDoneListener listener) {
		this.listener = listener;
	}

}
