package com.dorvilin.cyjx.market.view.addheadad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ResizableImageView extends ImageView
{

	public ResizableImageView(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
	}

	public ResizableImageView(Context paramContext)
	{
		super(paramContext);
	}

	public ResizableImageView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);

	}

	/**
	 * Width comes from the width spec, and the height spec is ignored. Height keeps the drawable's
	 * aspect ratio. For example, width 720 with a 300x100 drawable gives ceil(720*100/300) = 240.
	 * Without a drawable, ImageView measures normally.
	 */
	protected void onMeasure(int paramInt1, int paramInt2)
	{
		Drawable localDrawable = getDrawable();
		if (localDrawable != null)
		{
			int j = View.MeasureSpec.getSize(paramInt1);
			int intrinsicWidth = localDrawable.getIntrinsicWidth();
			
			
			int h = localDrawable.getIntrinsicHeight();
			
			// keep the drawable's aspect ratio at the measured width
			int k1 = (int) Math.ceil((float) j * h / intrinsicWidth);
			
			setMeasuredDimension(j, k1);
		}else 
			super.onMeasure(paramInt1, paramInt2);
		}
}
