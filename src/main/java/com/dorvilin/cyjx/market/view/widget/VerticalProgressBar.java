/*
 * Draws a standard ProgressBar turned on its side. Measurement runs with width and height swapped,
 * and drawing rotates the canvas so the bar fills from bottom to top, with setScale stretching the
 * result.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VerticalProgressBar extends ProgressBar {
	
	private float scaleX = 1;
	private float scaleY = 1;

	public VerticalProgressBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalProgressBar(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
	    // After the -90 degree rotation and the shift by -getHeight(), drawing x = 0 lands on the
	    // bottom edge and x = height on the top; the scale sits between them, so scaleX acts along
	    // the bar's length and also scales the shift.
	    canvas.rotate(-90);
	    canvas.scale(scaleX, scaleY);
	    canvas.translate(-getHeight(), 0);
	    super.onDraw(canvas);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
	    int heightMeasureSpec) {
	    // The parent measures as if horizontal, using the height spec as its width; the two
	    // results are then swapped back.
	    super.onMeasure(heightMeasureSpec, widthMeasureSpec);
	    setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	    // Passing h and w swapped lets ProgressBar size its drawable for the unrotated
	    // orientation.
	    super.onSizeChanged(h, w, oldw, oldh);
	}
}
