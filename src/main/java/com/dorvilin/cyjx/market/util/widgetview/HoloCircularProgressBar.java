/*
 * Draws a circular progress ring. The progress arc runs clockwise from the top in progressColor,
 * and the rest of the ring is drawn in backgroundColor. Construction reads colors, progress,
 * marker progress, stroke width, visibility flags and gravity from styled attributes, and rebuilds
 * the paints after setting them. onMeasure makes the view square, derives the radius from the
 * stroke width and the thumb or marker flags, and uses gravity to shift the centre. onDraw then
 * translates to that centre and draws arcs inside bounds. Progress, marker progress, colors and
 * both flags survive a save and restore through a Bundle.
 */
package com.dorvilin.cyjx.market.util.widgetview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.dorvilin.cyjx.market.R;

public class HoloCircularProgressBar extends View {

	/**
	 * The progress of the marker (a float between 0 and 1).
	 */
	private float markerProgress;
	/**
	 * The current progress (a float between 0 and 1).
	 */
	private float progress;
	/**
	 * The stroke width used to compute the radius of the circle.
	 */
	private int strokeWidth;
	/**
	 * The gravity of the view. Where should the Circle be drawn within the
	 * given bounds
	 */
	private int gravity;

	/**
	 * Color of the unfilled part of the ring, applied through updateBackgroundPaint.
	 */
	private int backgroundColor;
	/**
	 * Color of the progress arc and the marker paint, applied through updateProgressPaint.
	 */
	private int progressColor;
	/**
	 * Becomes twice strokeWidth at the end of construction. It is used only to shrink the radius
	 * when the thumb is visible.
	 */
	private int thumbSize;

	/**
	 * The paint containing the color to draw the background circle.
	 */
	private Paint backgroundPaint;

	/**
	 * The paint containing the color to draw the progress circle.
	 */
	private Paint progressPaint;
	private Paint markerPaint;

	/**
	 * Pixel shift of the circle centre, set by applyGravity from the space left over after the
	 * view is made square.
	 */
	private int offsetX;
	private int offsetY;
	/**
	 * Square centred on the origin with a half-side of radius. onDraw first translates the canvas
	 * to the centre, so the arcs are drawn around (0,0).
	 */
	private final RectF bounds;
	/**
	 * Circle centre in view pixels, computed in onMeasure as half the side plus the gravity
	 * offset.
	 */
	private float centerX;
	private float centerY;

	/**
	 * The outer radius of the progress circle. This is dependent on size of the
	 * view and the stroke width.
	 */
	private float radius;

	/**
	 * Whether the progress marker should be visible
	 */
	private boolean markerVisible;
	/**
	 * Whether the progress thumb should be visible
	 */
	private boolean thumbVisible;

	/**
	 * While true, setProgress skips invalidate. It is true only during construction.
	 */
	private boolean inLayout;
	/**
	 * Set when setProgress receives a value above 1. onDraw then skips the background arc and
	 * draws a full ring.
	 */
	private boolean completed;

	public HoloCircularProgressBar(final Context c, final AttributeSet attrs) {
		this(c, attrs, R.attr.circularProgressBarStyle);
	}

	public HoloCircularProgressBar(final Context c) {
		this(c, null);
	}

	public HoloCircularProgressBar(final Context c, final AttributeSet attrs,
			final int style) {
		super(c, attrs, style);
		this.bounds = new RectF();
		this.backgroundPaint = new Paint();
		// Default stroke width of 10 px, used when the attribute is not set.
		this.strokeWidth = 0x0000000a;
		this.gravity = Gravity.CENTER;

		this.offsetX = 0;
		this.offsetY = 0;

		this.inLayout = true;
		this.markerVisible = false;
		this.thumbVisible = true;
		this.markerProgress = 0.0F;
		this.completed = false;
		// Overwritten by the progress attribute, which defaults to 0, whenever the styled
		// attributes are available.
		this.progress = 0.30F;
		this.markerPaint = new Paint();
		this.thumbSize = 20;

		// Reads XML attributes, falling back to the theme style given by the style argument.
		final TypedArray a = c.obtainStyledAttributes(attrs,
				R.styleable.HoloCircularProgressBar,
				style, 0);

		if (a != null) {
			try {
				this.progressColor = a.getColor(
						R.styleable.HoloCircularProgressBar_progress_color,
						0xff00ffff);
				this.updateProgressPaint();

				this.backgroundColor = a
						.getColor(
								R.styleable.HoloCircularProgressBar_progress_background_color,
								0xff00ff00);
				this.updateBackgroundPaint();

				// Called while inLayout is true, so no redraw is requested during construction.
				this.setProgress(a.getFloat(
						R.styleable.HoloCircularProgressBar_progress, 0.0F));
				// setMarkerProgress forces markerVisible to true, but the attribute read below
				// overrides it. The order of these two steps matters.
				this.setMarkerProgress(a
						.getFloat(
								R.styleable.HoloCircularProgressBar_marker_progress,
								0.0F));

				// getDimension returns pixels. The value is truncated to int, and the default is
				// 10.
				this.strokeWidth = (int) a.getDimension(
						R.styleable.HoloCircularProgressBar_stroke_width, 10.0F);

				this.updateBackgroundPaint();
				this.updateProgressPaint();
				this.thumbVisible = a.getBoolean(
						R.styleable.HoloCircularProgressBar_set_thumb_visible,
						true);
				this.markerVisible = a.getBoolean(
						R.styleable.HoloCircularProgressBar_set_marker_visible,
						true);
				// The default 17 equals Gravity.CENTER.
				this.gravity = a.getInt(
						R.styleable.HoloCircularProgressBar_android_gravity,
						17);
			} finally {
				a.recycle();
			}
		}

		// For example, a 10 px stroke gives a 20 px thumb, which later reduces the radius by 20 *
		// 5/6.
		this.thumbSize = this.strokeWidth * 2;

		// The paints are rebuilt after all attributes are read. Their stroke widths are fixed and
		// do not follow strokeWidth.
		this.updateBackgroundPaint();
		this.updateProgressPaint();
		this.inLayout = false;
	}

	@Override
	protected void onDraw(final Canvas c) {

		c.translate(this.centerX, this.centerY);

		// Converts the 0 to 1 fraction to degrees. For example, 0.25 gives 90.
		final float actualProgress = this.progress * 360.0f;
		if (!this.completed) {
			// A negative sweep from 270 (the top) runs counterclockwise. At 0.25 it covers the
			// other 270 degrees of the ring.
			c.drawArc(this.bounds, 270.0f, -(360.0f - actualProgress),
					false, this.backgroundPaint);
		}
		// When completed, the whole ring is drawn in the progress color whatever the stored
		// fraction is.
		c.drawArc(this.bounds, 270.0f,
				this.completed ? 360.0f : actualProgress, false,
				this.progressPaint);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		final int height = this.getDefaultSize(this.getSuggestedMinimumHeight()
				+ this.getPaddingTop() + this.getPaddingBottom(),
				heightMeasureSpec);
		final int width = this.getDefaultSize(this.getSuggestedMinimumWidth()
				+ this.getPaddingLeft() + this.getPaddingRight(),
				widthMeasureSpec);
		int w;
		int h;
		// With no height limit, the width alone sets the square's side, and no gravity offset is
		// applied.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// an unspecified height: size the circle by the width
			w = h = width;
			this.applyGravity(0, 0);
		} else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// an unspecified width: size the circle by the height
			w = h = height;
			this.applyGravity(0, 0);
		} else {
			// common case
			// make sure the circle is always as big as possible
			// by using the minimum of the suggested width and height
			w = h = Math.min(width, height);

			// For example, a 300x200 space gives a 200 square and applyGravity(100, 0). With
			// centre gravity, offsetX is 50, so centerX becomes 100 + 50 = 150.
			this.applyGravity(width - h, height - h);
		}
		this.setMeasuredDimension(w, h);
		final float halfWidth = w * 0.5f;

		final float actualRadius;
		// With a side of 200 and a 10 px stroke: a visible thumb gives 100 - 16.67 - 0.5 = 82.83,
		// a visible marker gives 100 - 14 - 0.5 = 85.5, and neither gives 94.5.
		if (this.thumbVisible) {
			actualRadius = halfWidth - this.thumbSize
					* (5.0f / 6.0f) - 0.5f;
		} else if (this.markerVisible) {
			actualRadius = halfWidth - this.strokeWidth * (7.0f / 5.0f)
					- 0.5f;
		} else {
			actualRadius = halfWidth - this.strokeWidth * 0.5f - 0.5f;
		}

		this.radius = actualRadius;
		this.bounds.set(-actualRadius, -actualRadius, actualRadius,
				actualRadius);
		this.centerX = halfWidth + this.offsetX;
		this.centerY = halfWidth + this.offsetY;
	}

	@Override
	protected void onRestoreInstanceState(final Parcelable state) {
		// Only a Bundle produced by onSaveInstanceState is unpacked. Any other state goes straight
		// to the superclass.
		if (state instanceof Bundle) {
			final Bundle b = (Bundle) state;
			this.setProgress(b.getFloat("progress"));
			this.setMarkerProgress(b.getFloat("marker_progress"));
			final int savedColor = b.getInt("progress_color");
			// The paint is rebuilt only when the restored color differs from the current one.
			if (savedColor != this.progressColor) {
				this.progressColor = savedColor;
				this.updateProgressPaint();
			}
			final int newBackgroundColor = b
					.getInt("progress_background_color");
			if (newBackgroundColor != this.backgroundColor) {
				this.backgroundColor = newBackgroundColor;
				this.updateBackgroundPaint();
			}

			this.thumbVisible = b.getBoolean("thumb_visible");
			this.markerVisible = b.getBoolean("marker_visible");
			// The superclass state was nested under "saved_state" when it was saved.
			super.onRestoreInstanceState(b.getParcelable("saved_state"));
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Keys written here must match the ones read in onRestoreInstanceState.
		final Bundle b = new Bundle();
		b.putParcelable("saved_state", super.onSaveInstanceState());
		b.putFloat("progress", this.progress);
		b.putFloat("marker_progress", this.markerProgress);
		b.putInt("progress_color", this.progressColor);
		b.putInt("progress_background_color", this.backgroundColor);
		b.putBoolean("thumb_visible", this.thumbVisible);
		b.putBoolean("marker_visible", this.markerVisible);
		return b;
	}

	/**
	 * Setting any marker progress also makes the marker visible.
	 */
	private void setMarkerProgress(final float markerProgress) {
		this.markerVisible = true;
		this.markerProgress = markerProgress;
	}

	/**
	 * An exact 1.0 is stored as 1.0 without completed, which draws a full arc with an empty
	 * background sweep. Above 1, completed is set and the fraction is kept; for example, 1.25
	 * stores 0.25 but still draws a full ring. An unchanged value returns early without a redraw.
	 */
	public final void setProgress(final float progress) {
		if (progress == this.progress) {
			return;
		}

		if (progress == 1.0f) {
			this.completed = false;
			this.progress = 1.0f;
		} else {
			if (progress >= 1.0f) {
				this.completed = true;
			} else {
				this.completed = false;
			}

			this.progress = progress % 1.0f;
		}

		if (!this.inLayout) {
			this.invalidate();
		}
	}

	@SuppressLint("NewApi")
	private void applyGravity(final int w, final int h) {
		switch (this.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
		case Gravity.LEFT:
			this.offsetX = 0;
			break;
		case Gravity.RIGHT:
			this.offsetX = w;
			break;
		case Gravity.CENTER_HORIZONTAL:
			this.offsetX = w / 2;
			break;
		case Gravity.FILL_HORIZONTAL:
		case Gravity.NO_GRAVITY:
		default:
			this.offsetX = w / 2;
		}

		switch (this.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
		case Gravity.TOP:
			this.offsetY = 0;
			break;
		case Gravity.BOTTOM:
			this.offsetY = h;
			break;
		case Gravity.CENTER_VERTICAL:
			this.offsetY = h / 2;
			break;
		case Gravity.FILL_VERTICAL:
		case Gravity.NO_GRAVITY:
		default:
			this.offsetY = h / 2;
		}
	}

	/**
	 * Sets the Paint object used to draw the background circle (the not
	 * progress part).
	 */
	private void updateBackgroundPaint() {
		this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.backgroundPaint.setColor(this.backgroundColor);
		this.backgroundPaint.setStyle(Paint.Style.STROKE);
		// Fixed 3 px background stroke; strokeWidth affects only the radius.
		this.backgroundPaint.setStrokeWidth(3.0f);
		this.invalidate();
	}

	/**
	 * Sets the Paint object used to draw the progress circle (the progress
	 * part).
	 */
	private void updateProgressPaint() {
		this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.progressPaint.setColor(this.progressColor);
		this.progressPaint.setStyle(Paint.Style.STROKE);
		// The progress arc is 5 px wide. markerPaint shares its color and width but fills as well
		// as strokes.
		this.progressPaint.setStrokeWidth(5.0f);

		this.markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.markerPaint.setColor(this.progressColor);
		this.markerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.markerPaint.setStrokeWidth(5.0f);

		this.invalidate();
	}

}
