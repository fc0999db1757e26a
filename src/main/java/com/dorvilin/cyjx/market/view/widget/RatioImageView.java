/*
 * ImageView that takes its width from the width spec and derives its height from two ratios given
 * as attributes.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;

public class RatioImageView extends ImageView {

	private float widthRatio = 1.0f;
	private float heightRatio = 1.0f;

	public RatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RatioImageView);
		// Both ratios default to 1, as they do in the constructors that read no attributes, which
		// gives a square.
		widthRatio = a.getFloat(0, 1.0f);
		heightRatio = a.getFloat(1, 1.0f);
		a.recycle();
	}

	public RatioImageView(Context context) {
		super(context);
	}

	public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Height is width times heightRatio over widthRatio, truncated: width 300 with ratios 16
		// and 9 gives 168.
		setMeasuredDimension(measureWidth, (int) (measureWidth * heightRatio
				/ widthRatio));
	}

}
