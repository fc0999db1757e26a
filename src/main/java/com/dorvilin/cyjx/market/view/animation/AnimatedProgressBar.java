package com.dorvilin.cyjx.market.view.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Drives the download progress of a row or a detail page: a container that is shown while a
 * download runs, its ProgressBar and an optional percent label. A running download moves the bar
 * from where it is to the new value; otherwise the bar jumps there.
 */
public final class AnimatedProgressBar {

	private static final long ANIMATION_MILLIS = 300L;

	private final View container;

	private final ProgressBar progressBar;

	private final TextView percentText;

	private ObjectAnimator animator;

	private boolean effect;

	public AnimatedProgressBar(Context context, View container, ProgressBar progressBar,
			TextView percentText) {
		this.container = container;
		this.progressBar = progressBar;
		this.percentText = percentText;
	}

	public void setMax(int max) {
		if (progressBar != null && max > 0) {
			progressBar.setMax(max);
		}
	}

	public int getMax() {
		return progressBar != null ? progressBar.getMax() : 0;
	}

	public int getProgress() {
		return progressBar != null ? progressBar.getProgress() : 0;
	}

	public void setVisible(boolean visible) {
		if (container != null) {
			container.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Moves the bar from {@code from} to {@code to}; animated only while downloading.
	 */
	public void setProgress(int from, int to, boolean animated) {
		if (progressBar == null) {
			return;
		}
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		if (animated && from != to) {
			animator = ObjectAnimator.ofInt(progressBar, "progress", from, to);
			animator.setDuration(ANIMATION_MILLIS);
			animator.setInterpolator(new LinearInterpolator());
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					showPercent((Integer) animation.getAnimatedValue());
				}
			});
			animator.start();
		} else {
			progressBar.setProgress(to);
			showPercent(to);
		}
	}

	public void animateProgress(int from, int to, boolean animated) {
		setProgress(from, to, animated);
	}

	public void updateProgress(int from, int to, boolean animated) {
		setProgress(from, to, animated);
	}

	/**
	 * While on, the bar pulses to show that the download is running.
	 */
	public void setEffect(boolean on) {
		if (progressBar == null || on == effect) {
			return;
		}
		effect = on;
		if (on) {
			AlphaAnimation pulse = new AlphaAnimation(1.0f, 0.6f);
			pulse.setDuration(800L);
			pulse.setRepeatMode(Animation.REVERSE);
			pulse.setRepeatCount(Animation.INFINITE);
			progressBar.startAnimation(pulse);
		} else {
			progressBar.clearAnimation();
		}
	}

	public void setIndeterminate(boolean on) {
		setEffect(on);
	}

	private void showPercent(int progress) {
		if (percentText == null) {
			return;
		}
		int max = getMax();
		int percent = max > 0 ? (int) (100L * progress / max) : 0;
		percentText.setText(Math.min(100, Math.max(0, percent)) + "%");
	}
}
