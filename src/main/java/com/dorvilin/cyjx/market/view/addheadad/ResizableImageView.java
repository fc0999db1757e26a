/*
 * Image view that, once it has a drawable, takes the width offered by its parent and sets its
 * height to keep the drawable's aspect ratio; without a drawable it measures as a plain ImageView.
 */
package com.dorvilin.cyjx.market.view.addheadad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ResizableImageView extends ImageView
{

	public ResizableImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ResizableImageView(Context context)
	{
		super(context);
	}

	public ResizableImageView(Context context, AttributeSet attrs,
			int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		Drawable drawable = getDrawable();
		if (drawable != null)
		{
			// The spec's size is used whatever its mode, so the view fills the offered width.
			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			int intrinsicWidth = drawable.getIntrinsicWidth();
			
			
			int intrinsicHeight = drawable.getIntrinsicHeight();
			
			// keep the drawable's aspect ratio at the measured width
			int height = (int) Math.ceil((float) width * intrinsicHeight / intrinsicWidth);
			
			// Example: a width of 1000 with a 300x200 drawable gives 1000*200/300 = 666.67, which
			// ceil rounds up to 667.
			setMeasuredDimension(width, height);
		}else 
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
}
