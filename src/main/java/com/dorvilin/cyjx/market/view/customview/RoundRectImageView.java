/*
 * ResizableImageView subclass that outlines itself with a 2 px anti-aliased rounded rectangle with
 * 5 px corner radii, then draws the image on top.
 */
package com.dorvilin.cyjx.market.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dorvilin.cyjx.market.view.addheadad.ResizableImageView;

public class RoundRectImageView extends ResizableImageView {
	private final Paint paint;
	private Context context;
	private int strokeWidth;
	public RoundRectImageView(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		strokeWidth = 2;
		RectF rect = new RectF();
		// Inset by 1 px, half the stroke width, so the outline centred on the rectangle is not
		// clipped at the view's edge.
		rect.left = 1;
		rect.top = 1;
		rect.right = getWidth()-1;
		rect.bottom = getHeight()-1;
		paint.setStrokeWidth(strokeWidth);
		canvas.drawRoundRect(rect, 5, 5, paint);
		// Drawn after the outline, so the image covers it wherever they overlap.
		super.onDraw(canvas);
	}

}
