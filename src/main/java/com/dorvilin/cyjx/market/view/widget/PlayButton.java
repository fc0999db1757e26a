/*
 * Draws a circular progress bar centred in a square that fits the smaller measured side, placed by
 * gravity, with an optional image on top. Progress is a fraction of a turn starting at 12 o'clock.
 * A value of more than one turn switches on an overflow mode that draws a full progress ring.
 * Colors, stroke width, starting progress, image resources and gravity come from styled
 * attributes. Progress and both colors are kept across state restores through a Bundle.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.dorvilin.cyjx.market.R;

public class PlayButton extends View {

	private Paint progressPaint;
	private Paint backgroundPaint = new Paint();

	private int progressColor;
	private int backgroundColor;

	private float translateX;
	private float translateY;

	/**
	 * In pixels; the paints pick up this width only when they are rebuilt, so any change must be
	 * followed by the two update methods.
	 */
	private int strokeWidth = 3;
	private float radius;

	private boolean overflow = false;
	/**
	 * Fraction of a full turn, in [0, 1) or exactly 1; setProgress keeps only the fractional part
	 * of larger values.
	 */
	private float progress = 0.3f;

	private int gravity = Gravity.CENTER;

	private final RectF arcBounds = new RectF();

	/**
	 * Resource ids of the images that may be drawn in the centre of the bar.
	 */
	private int progressDrawableRes = 0;
	private int markerDrawableRes = 0;

	/** Selects which of the two image resources onDraw uses */
	private boolean useMarkerDrawable = false;

	private float markerProgress = 0.0f;

	private boolean initializing = true;

	private int offsetX = 0;
	private int offsetY = 0;

	public PlayButton(Context context) {
		this(context, null);
	}

	public PlayButton(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.circularProgressBarStyle);
	}

	@SuppressWarnings("deprecation")
	public PlayButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Values are read by styleable index, and each missing value falls back to the default
		// passed to its getter.
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.HoloCircularProgressBar, defStyle, 0);
		if (attributes != null) {

			try {
				progressColor = attributes.getColor(4, 0xFF00FFFF);
				updateProgressPaint();

				backgroundColor = attributes.getColor(5, 0xFF00FF00);
				updateBackgroundPaint();

				// setProgress acts only when the value differs from the current 0.3, so an
				// attribute of exactly 0.3 changes nothing.
				setProgress(attributes.getFloat(2, 0));

				// The paints built above still carry the default stroke of 3, so they are rebuilt
				// just below with this value.
				strokeWidth = (int) attributes.getDimension(1, strokeWidth);

				updateBackgroundPaint();
				updateProgressPaint();

				// set the progress drawable
				progressDrawableRes = attributes.getResourceId(6, 0);
				// set the marker drawable
				markerDrawableRes = attributes.getResourceId(7, 0);
				gravity = attributes.getInt(0, Gravity.CENTER);

			} finally {
				attributes.recycle();
			}

		}

		updateBackgroundPaint();
		updateProgressPaint();

		initializing = false;
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {

		// Moves the origin to the centre computed in onMeasure, so arcBounds is centred on (0, 0).
		canvas.translate(translateX, translateY);

		// Progress 0.25 gives 90 degrees; in overflow mode the background arc is skipped and the
		// progress arc is a full 360.
		float progressRotation = 360 * progress;
		// the background arc covers the part not yet reached by the progress
		if (!overflow) { // default
			// Starts at the top and sweeps counter-clockwise: at progress 0.25 the progress arc
			// covers 90 degrees clockwise and this one the other 270.
			canvas.drawArc(arcBounds, 270, -(360 - progressRotation), false,
					backgroundPaint);
		}

		// Draw the progress bar
		canvas.drawArc(arcBounds, 270, overflow ? 360 : progressRotation,
				false, progressPaint);

		// Draw progress or marker image if we have an active resource
		int drawableResId;
		if (useMarkerDrawable) {
			drawableResId = progressDrawableRes;
		} else {
			drawableResId = markerDrawableRes;
		}

		// A resource id of 0 means no image. Otherwise the bitmap is decoded on every draw, scaled
		// so its height matches the view height, and recycled right after drawing.
		if (drawableResId != 0) {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					drawableResId);
			Matrix m = new Matrix();

			// centered the image
			float scale = (float) getHeight() / bmp.getHeight();

			m.postTranslate(-(bmp.getWidth() / 2), -(bmp.getHeight() / 2));
			m.postScale(scale, scale);
			canvas.drawBitmap(bmp, m, null);
			bmp.recycle();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the spec size for AT_MOST and EXACTLY, and the padded minimum for
		// UNSPECIFIED.
		int height = getDefaultSize(getSuggestedMinimumHeight()
				+ getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		int width = getDefaultSize(getSuggestedMinimumWidth() + getPaddingLeft()
				+ getPaddingRight(), widthMeasureSpec);

		int min;
		// A spec value of 0 is UNSPECIFIED with size 0, so the other side alone sets the square
		// and no gravity offset is applied.
		if (heightMeasureSpec == 0) {
			updateGravityOffsets(0, 0);
			min = width;
		} else if (widthMeasureSpec == 0) {
			updateGravityOffsets(0, 0);
			min = height;
		} else {
			// For 120 by 100 the square is 100, which leaves 20 extra pixels of width and none of
			// height for updateGravityOffsets.
			min = Math.min(width, height);
			updateGravityOffsets(width - min, height - min);
		}

		setMeasuredDimension(min, min);

		float half = min * 0.5f;

		// Half the stroke plus half a pixel is taken off so the stroke fits: with min 100 and
		// stroke 3, the radius is 50 - 1.5 - 0.5 = 48.
		radius = half - strokeWidth / 2.0f - 0.5f;

		arcBounds.set(-radius, -radius, radius, radius);

		// With centred gravity in the 120 by 100 example, offsetX is 10, so the centre lands at
		// (60, 50).
		translateX = offsetX + half;
		translateY = half + offsetY;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle b = (Bundle) state;
			// Going through setProgress applies the overflow split again; a paint is rebuilt only
			// when its saved color differs from the current one.
			setProgress(b.getFloat("progress"));

			int savedProgressColor = b.getInt("progress_color");
			if (savedProgressColor != progressColor) {
				progressColor = savedProgressColor;
				updateProgressPaint();
			}
			int savedBackgroundColor = b.getInt("progress_background_color");
			if (savedBackgroundColor != backgroundColor) {
				backgroundColor = savedBackgroundColor;
				updateBackgroundPaint();
			}

			// The superclass state comes back from its own nested key, matching
			// onSaveInstanceState.
			super.onRestoreInstanceState(b.getParcelable("saved_state"));
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle b = new Bundle();
		b.putParcelable("saved_state", super.onSaveInstanceState());
		b.putFloat("progress", progress);
		b.putFloat("marker_progress", markerProgress);
		b.putInt("progress_color", progressColor);
		b.putInt("progress_background_color", backgroundColor);
		return b;
	}

	private void setProgress(float progress) {
		if (progress != this.progress) {
			// Exactly 1 is kept as a full ring without overflow, while 1.25 sets overflow and
			// keeps 0.25; a value equal to the current one causes no redraw.
			if (progress == 1) {
				overflow = false;
				this.progress = progress;
			} else {
				overflow = progress >= 1;
				this.progress = progress % 1.0f;
			}
			invalidate();
		}
	}

	@SuppressLint("NewApi")
	private void updateGravityOffsets(int offsetX, int offsetY) {
		// Left gravity keeps the square at the left edge, right gravity moves it by the whole
		// extra space, and anything else, centre included, moves it by half. The vertical axis
		// follows the same rule with top and bottom.
		int horizontalGravity = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
		switch (horizontalGravity) {
		case Gravity.LEFT:
			this.offsetX = 0;
			break;
		case Gravity.RIGHT:
			this.offsetX = offsetX;
			break;
		default:
			this.offsetX = offsetX / 2;
			break;
		}

		int verticalGravity = (gravity & Gravity.VERTICAL_GRAVITY_MASK);
		switch (verticalGravity) {
		case Gravity.TOP:
			this.offsetY = 0;
			break;
		case Gravity.BOTTOM:
			this.offsetY = offsetY;
			break;
		default:
			this.offsetY = offsetY / 2;
			break;
		}
	}

	/**
	 * Update the Paint member used for the background progress bar.
	 */
	private void updateBackgroundPaint() {
		// Builds a new Paint each time instead of changing the old one, and invalidates so that
		// the next draw uses it.
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeWidth(strokeWidth);
		this.invalidate();
	}

	/**
	 * Update the Paint member used for the progress bar.
	 */
	private void updateProgressPaint() {
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setColor(progressColor);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(strokeWidth);
		this.invalidate();
	}
}
