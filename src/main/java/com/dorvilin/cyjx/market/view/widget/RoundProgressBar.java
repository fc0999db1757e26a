/*
 * Draws a 16dp disc in a progress color. A translucent dark pie wedge is shaded over it, from 12
 * o'clock clockwise, in proportion to downloaded over total. setProgressColor changes the disc
 * color and clears the wedge.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundProgressBar extends ImageView {
	private final String defaultColor = "#55CE27";
	private Paint backgroundPaint;
	private Paint progressPaint;
	private RectF bounds;
	private float density;
	private float sweepAngle;
	private int size;

	public RoundProgressBar(Context context) {
		super(context);
		init();
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		density = getResources().getDisplayMetrics().density;
		size = (int) (16 * density);// 圆圈大小为16dp

		// 背景,画深色
		backgroundPaint = new Paint();
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(Color.parseColor("#60000000"));
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setStrokeWidth(4.0f * density);
		bounds = new RectF();
		bounds.set(0, 0, size, size);

		// 前景，画详情页进度颜色
		progressPaint = new Paint();
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setColor(Color.parseColor(defaultColor));
		progressPaint.setStyle(Paint.Style.FILL);
		progressPaint.setStrokeWidth(1.5f * density);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public final void setProgressColor(String color) {
		// 根据参数设置前景颜色
		try {
			progressPaint.setColor(Color.parseColor(color));
		} catch (Exception e) {
			progressPaint.setColor(Color.parseColor(defaultColor));
		}
		// A color change starts the wedge again from zero.
		sweepAngle = 0f;
		invalidate();
	}

	public final void setProgress(long total, long downloaded) {
		// A zero total or zero downloaded leaves the previous angle in place and never divides by
		// zero; total 200 with downloaded 50 gives 360 * 50 / 200 = 90 degrees.
		if (0 != total && 0 != downloaded) {
			sweepAngle = 360f * downloaded / total;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The disc is drawn first so the wedge darkens it; useCenter true makes the second arc a
		// filled pie slice.
		canvas.drawArc(bounds, 0, 360, false, progressPaint);// 前景
		canvas.drawArc(bounds, -90, sweepAngle, true, backgroundPaint);// 后景

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(size, size);
	}

}
