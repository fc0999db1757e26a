package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring of an app's reviews: the green arc is the good share, the rest of the ring the bad share.
 * The arc is drawn from {@link #setProgress(float)}, in review counts, so it can be animated.
 */
public class CircleScoreView extends View {
	private final Paint goodPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint badPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int goodCount;
	private int badCount;
	private float progress;
	private float strokeWidth;

	public CircleScoreView(Context context) {
		this(context, null);
	}

	public CircleScoreView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleScoreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		strokeWidth = 4 * getResources().getDisplayMetrics().density;
		goodPaint.setStyle(Paint.Style.STROKE);
		goodPaint.setStrokeWidth(strokeWidth);
		goodPaint.setColor(Color.parseColor("#55CE27"));
		badPaint.setStyle(Paint.Style.STROKE);
		badPaint.setStrokeWidth(strokeWidth);
		badPaint.setColor(Color.parseColor("#F25C54"));
	}

	public void setGoodCount(int count) {
		goodCount = count;
		progress = count;
		invalidate();
	}

	public void setBadCount(int count) {
		badCount = count;
		invalidate();
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = strokeWidth / 2f;
		float side = Math.min(getWidth(), getHeight());
		float left = (getWidth() - side) / 2f;
		float top = (getHeight() - side) / 2f;
		bounds.set(left + half, top + half, left + side - half, top + side - half);
		int total = goodCount + badCount;
		if (total <= 0) {
			// no reviews yet: a faint empty ring
			badPaint.setAlpha(60);
			canvas.drawArc(bounds, 0, 360, false, badPaint);
			badPaint.setAlpha(255);
			return;
		}
		float sweep = 360f * Math.max(0f, Math.min(progress, total)) / total;
		canvas.drawArc(bounds, 0, 360, false, badPaint);
		canvas.drawArc(bounds, -90, sweep, false, goodPaint);
	}
}
