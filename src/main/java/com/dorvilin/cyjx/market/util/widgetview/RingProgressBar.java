/*
 * Draws a faint full ring with a white arc on top, both with the same 3 dp stroke. progress and
 * max are guarded by the instance lock, and the setters use postInvalidate, so other threads can
 * update them. onDraw reads them through the synchronized getters.
 */
package com.dorvilin.cyjx.market.util.widgetview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress rises from 0 to max.
 */
public class RingProgressBar extends View {

    private int max = 100;
    private int progress = 0;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeWidth = 3.0F * context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(Color.argb(80, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.WHITE);
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * Non-positive values are ignored, so the division in onDraw never uses zero.
     */
    public synchronized void setMax(int max) {
        if (max > 0) {
            this.max = max;
            postInvalidate();
        }
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * May be called from any thread; values outside 0..max are clamped.
     */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width because the stroke is centred on the path.
        // This keeps the ring inside the padded area.
        float half = strokeWidth / 2.0F;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Starts at -90 degrees, the top. The sweep is progress/max of 360, so 25 of 100 draws 90
        // degrees, ending at the right.
        canvas.drawArc(oval, -90, 360.0F * getProgress() / getMax(), false, progressPaint);
    }
}
