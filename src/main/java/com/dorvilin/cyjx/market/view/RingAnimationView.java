/*
 * Draws three white arcs around activity.centerX and centerY for the diagnosis screen. The
 * constructor builds one stroke paint per ring and starts an AnimatorSet whose three animators,
 * starting at 0, 2 and 4 seconds, drive the three ring update listeners. Each listener writes its
 * ring's alpha into strokePaints and its radius into arcRadii, and onDraw reads both arrays. Only
 * the first ring's listener calls invalidate.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.View;

/**
 * 声波扩散波
 *
 */
public final class RingAnimationView extends View {

	private Paint firstPaint;

	private Paint secondPaint;

	private Paint thirdPaint;

	final DiagnoseActivity activity;

	/**
	 * Index i holds ring i's paint; the listeners change only its alpha, so the stroke width and
	 * colour stay as set here.
	 */
	Paint[] strokePaints = new Paint[3];
	/**
	 * Builds three white stroke paints and three copies of one inflated animator, offset 2 s
	 * apart, and starts them as activity.pulseAnimator.
	 */
	public RingAnimationView(DiagnoseActivity diagnoseActivity, Context context) {
		super(context);
		this.activity=diagnoseActivity;
		{// first paint
			firstPaint = new Paint();
			firstPaint.setAntiAlias(true);
			// activity.strokeWidth is read once here, so the activity must set it before building
			// this view.
			firstPaint.setStrokeWidth(activity.strokeWidth);
			firstPaint.setStyle(Style.STROKE);
			firstPaint.setColor(Color.WHITE);
			firstPaint.setAlpha(0xff);
			strokePaints[0] = firstPaint;
		}
		{// second paint
			secondPaint = new Paint();
			secondPaint.setAntiAlias(true);
			secondPaint.setStrokeWidth(activity.strokeWidth);
			secondPaint.setStyle(Style.STROKE);
			secondPaint.setColor(Color.WHITE);
			secondPaint.setAlpha(0xff);
			strokePaints[1] = secondPaint;
		}
		{// third paint
			thirdPaint = new Paint();
			thirdPaint.setAntiAlias(true);
			thirdPaint.setStrokeWidth(activity.strokeWidth);
			thirdPaint.setStyle(Style.STROKE);
			thirdPaint.setColor(Color.WHITE);
			thirdPaint.setAlpha(0xff);
			strokePaints[2] = thirdPaint;
		}

		{
			// Each loadAnimator call inflates a fresh instance, so the three rings share timing
			// values but not animator state.
			ValueAnimator firstAnimator = (ValueAnimator) AnimatorInflater.loadAnimator(activity,
					R.animator.animator);
			firstAnimator.addUpdateListener(new FirstRingUpdateListener(this, activity));
			ValueAnimator secondAnimator = (ValueAnimator) AnimatorInflater.loadAnimator(activity,R.animator.animator);
			secondAnimator.setStartDelay(2 * 1000);
			secondAnimator.addUpdateListener(new SecondRingUpdateListener(this, activity));
			ValueAnimator thirdAnimator = (ValueAnimator) AnimatorInflater.loadAnimator(activity,R.animator.animator);
			thirdAnimator.setStartDelay(2 * 2 * 1000);
			thirdAnimator.addUpdateListener(new ThirdRingUpdateListener(this, activity));
			activity.pulseAnimator = new AnimatorSet();
			((AnimatorSet) activity.pulseAnimator).playTogether(firstAnimator, secondAnimator,thirdAnimator);
			activity.pulseAnimator.start();
		}

	}

	/**
	 * Zero until a ring's listener first writes it, so a delayed ring starts at the centre.
	 */
	int[] arcRadii = new int[3];

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The arc starts at 178°, measured clockwise from 3 o'clock, and sweeps 92° to 270°,
		// straight up: the upper-left quarter plus 2° below the horizontal.
		int wHalf = 180 - 2; // 178
		int widthAngle = 90 + 2;

		int radii = arcRadii[0]; // arc oval is square
		// For example, centre (500, 500) and radius 300 give the square RectF(200, 200, 800, 800),
		// so the arc is circular.
		canvas.drawArc(new RectF(activity.centerX - radii, activity.centerY - radii, activity.centerX + radii,
						activity.centerY + radii), wHalf, widthAngle, false, strokePaints[0]);

		radii = arcRadii[1];
		canvas.drawArc(new RectF(activity.centerX - radii, activity.centerY - radii, activity.centerX + radii,
						activity.centerY + radii), wHalf, widthAngle, false, strokePaints[1]);

		radii = arcRadii[2];
		canvas.drawArc(new RectF(activity.centerX - radii, activity.centerY - radii, activity.centerX + radii,
						activity.centerY + radii), wHalf, widthAngle, false, strokePaints[2]);
	}
}
