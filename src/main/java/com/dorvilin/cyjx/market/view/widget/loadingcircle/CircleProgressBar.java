/*
 * Draws a loading arc that keeps turning while the view is visible. Each draw works out the arc's
 * start angle from the uptime clock, so the turn rate does not depend on frame rate, and then asks
 * for the next frame.
 */
package com.dorvilin.cyjx.market.view.widget.loadingcircle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading circle: an arc that turns for as long as the view is shown.
 */
public class CircleProgressBar extends View {
	/**
	 * Time for one full turn of the arc.
	 */
	private static final long TURN_MILLIS = 1000L;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// Three density-independent pixels, turned into real pixels for this screen.
		paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		paint.setColor(Color.parseColor("#3077e3"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting by the stroke width keeps the half of the stroke that lies outside the oval
		// inside the view.
		float inset = paint.getStrokeWidth();
		float side = Math.min(getWidth(), getHeight());
		float left = (getWidth() - side) / 2f;
		float top = (getHeight() - side) / 2f;
		bounds.set(left + inset, top + inset, left + side - inset, top + side - inset);
		// Start angle from the clock: at an uptime of 1250 ms, 250 of 1000 ms have passed in this
		// turn, so the arc starts at 90 degrees.
		float start = 360f * (SystemClock.uptimeMillis() % TURN_MILLIS) / TURN_MILLIS;
		// A 270 degree sweep leaves a 90 degree gap that shows the turning.
		canvas.drawArc(bounds, start, 270f, false, paint);
		// Another frame is asked for only while the view is VISIBLE, so a hidden or gone view
		// stops the redraw loop.
		if (getVisibility() == VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}
