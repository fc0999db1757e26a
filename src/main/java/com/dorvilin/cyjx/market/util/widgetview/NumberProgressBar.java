/*
 * Draws a bar centred on the view's height, split into a reached segment, a percent label and an
 * unreached segment. The setters ignore bad values and redraw. onMeasure makes the height fit the
 * taller of the bar and the text. onDraw finds the split point from progress/max and moves it left
 * when the label would run past the right edge.
 */
package com.dorvilin.cyjx.market.util.widgetview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar with the percentage drawn at the end of the reached part.
 */
public class NumberProgressBar extends View {

    public enum ProgressTextVisibility {
        Visible, Invisible
    }

    /**
     * max is only ever set to a positive value, so the divisions in onDraw never divide by zero.
     */
    private int max = 100;
    private int progress = 0;
    private boolean textVisible = true;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The bar height and the label gap are 2 dp and 3 dp in pixels. The text size uses
        // scaledDensity, so it follows the user's font scale.
        float density = context.getResources().getDisplayMetrics().density;
        barHeight = 2.0F * density;
        textOffset = 3.0F * density;
        reachedPaint.setColor(Color.rgb(66, 145, 241));
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setTextSize(10.0F * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        if (progress >= 0 && progress <= max) {
            this.progress = progress;
            invalidate();
        }
    }

    public void setProgressTextVisibility(ProgressTextVisibility visibility) {
        textVisible = visibility == ProgressTextVisibility.Visible;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height must hold the text line (descent minus ascent) or the bar, whichever is
        // taller, plus the vertical padding.
        int minHeight = (int) Math.max(barHeight, textPaint.descent() - textPaint.ascent())
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(minHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2.0F;
        float top = centerY - barHeight / 2.0F;
        float bottom = centerY + barHeight / 2.0F;
        // For example, 200 px of content width with progress 30 and max 100 puts the end at left +
        // 60.
        float reachedEnd = left + (right - left) * progress / max;

        if (!textVisible) {
            canvas.drawRect(left, top, reachedEnd, bottom, reachedPaint);
            canvas.drawRect(reachedEnd, top, right, bottom, unreachedPaint);
            return;
        }

        // The percent uses integer math: progress 50 of max 200 reads 25%.
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        // If the label and its two gaps would cross the right edge, the reached end is pulled back
        // so the label ends at the right edge.
        if (reachedEnd + textOffset * 2 + textWidth > right) {
            reachedEnd = right - textWidth - textOffset * 2;
        }
        if (reachedEnd > left) {
            canvas.drawRect(left, top, reachedEnd, bottom, reachedPaint);
        }
        // Math.max keeps the label from starting left of the padding when reachedEnd was pulled
        // back past it.
        float textStart = Math.max(left, reachedEnd) + textOffset;
        // Subtracting half of (descent + ascent) puts the text's visual middle on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2.0F, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, top, right, bottom, unreachedPaint);
        }
    }
}
