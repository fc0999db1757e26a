/*
 * ResizableImageView subclass that strokes a circle and five lines below it with a 2 px
 * anti-aliased paint, then lets the superclass draw over them. All of the geometry comes from the
 * view's width alone.
 */
package com.dorvilin.cyjx.market.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;

import com.dorvilin.cyjx.market.view.addheadad.ResizableImageView;

public class RandomImageView extends ResizableImageView {
	private final Paint paint;
	private Context context;
	private int strokeWidth;
	
	public RandomImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Turns on anti-aliasing and bitmap filtering for everything drawn on this canvas
		// afterwards, including the superclass image.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		
		float cx = getWidth()/2.0F;
		// cy also uses the width, so the circle sits in the top width-by-width square.
		float cy = getWidth()/2.0F;
		strokeWidth = 2;
		paint.setStrokeWidth(strokeWidth);
		// Half the stroke is taken off the radius so the 2 px outline stays inside the view.
		float radius = cx-strokeWidth/2.0F;
		canvas.drawCircle(cx, cy, radius, paint);
		
		// Each line starts on the circle's lower half (0.067w, 0.75w lies at 150 degrees), and all
		// of them end on y = 1.5w below it. With width 72 the ends sit at x 26, 30, 36, 42 and 46,
		// y 108, and the integer expressions truncate.
		canvas.drawLine((float)(getWidth() * 0.067) + 1.0F, getWidth()*3f/4, (getWidth() * 13/36), (getWidth() * 3/2), paint);
		canvas.drawLine(getWidth() * 1.0F / 4.0F + 1.0F, (float)(getWidth() * 0.933), (getWidth() * 15/36), (getWidth() * 3/2), paint);
		canvas.drawLine(cx, getWidth()-2, cx, (getWidth() * 3/2), paint);
		canvas.drawLine(getWidth() * 3.0F / 4.0F - 2.0F, (float)(getWidth() * 0.933), (getWidth() * 21/36), (getWidth() * 3/2), paint);
		canvas.drawLine((float)(getWidth() * 0.933) - 2.0F, getWidth() * 3.0F / 4.0F, (getWidth() * 23/36), (getWidth() * 3/2), paint);
		super.onDraw(canvas);
	}

}
