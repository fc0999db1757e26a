/*
 * Draws a fixed 33dp ring: a thin full-circle track with a thicker arc over it, whose ends come
 * from styled attributes or from setArc. The view ignores its measure specs, and onDraw does not
 * call super, so only the two arcs are painted and no image is drawn.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;

public class LoadingImageView extends ImageView {

	private int size;

	private float density;

	private Paint progressPaint;
	private Paint trackPaint;

	private RectF progressBounds;
	private RectF trackBounds;

	private int progressRadius;
	private int trackRadius;

	private float startAngle;
	private float sweepAngle;

	public LoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		// With density 2, size is 66 px and the centre is at 33 px, taken by integer division of
		// size.
		size = (int) (33 * density);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.LoadingImageView);
		// The first styleable attribute gives the start angle (default 0) and the second the end
		// angle (default 90).
		startAngle = a.getFloat(0, 0f);
		sweepAngle = a.getFloat(1, 90f);
		a.recycle();

		// progress
		progressPaint = new Paint();
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setColor(Color.parseColor("#3CB2FF"));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(4.0f * density);
		// The radius is inset by half of the 4dp stroke so the stroke stays inside the view: at
		// density 2 it is (int)(33 - 4) = 29, and the stroke spans 25 to 33 px from the centre.
		progressRadius = (int) (size / 2 - 2.0f * density);
		progressBounds = new RectF();
		progressBounds.set(size / 2 - progressRadius, size / 2
				- progressRadius, size / 2 + progressRadius, size / 2
				+ progressRadius);

		// track
		trackPaint = new Paint();
		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setColor(Color.parseColor("#6E8796"));
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(1.5f * density);
		// The radius is inset by half of the 1.5dp stroke; at density 2 it is (int)(33 - 1.5) =
		// 31.
		trackRadius = (int) (size / 2 - 0.75 * density);
		trackBounds = new RectF();
		trackBounds.set(size / 2 - trackRadius, size / 2
				- trackRadius, size / 2 + trackRadius, size / 2
				+ trackRadius);
	}

	public LoadingImageView(Context context) {
		this(context, null);
	}

	public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * onDraw treats sweepAngle as the end angle, so setArc(0, 90) draws a quarter ring starting at
	 * 0 degrees.
	 */
	public final void setArc(float startAngle, float sweepAngle) {
		this.startAngle = startAngle;
		this.sweepAngle = sweepAngle;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawArc(trackBounds, 0, 360, false, trackPaint);
		// The sweep is end minus start; with start 30 and end 120 the arc covers 90 degrees
		// clockwise from 30.
		canvas.drawArc(progressBounds, startAngle,
				sweepAngle - startAngle, false, progressPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(size, size);
	}
}
