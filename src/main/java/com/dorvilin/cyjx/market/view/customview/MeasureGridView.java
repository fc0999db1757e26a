/*
 * GridView measured at its full content height, so every row is laid out rather than only what the
 * parent's height allows.
 */
package com.dorvilin.cyjx.market.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 自定义GridView
 * 高度全部显示
 * 
 */
public class MeasureGridView extends GridView {

	public MeasureGridView(Context context) {
		super(context);
	}
	
	public MeasureGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MeasureGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
		
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits in MeasureSpec's size bits; with AT_MOST, GridView adds up
		// the heights of all rows, bounded by this cap.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
