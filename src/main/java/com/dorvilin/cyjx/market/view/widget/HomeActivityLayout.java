package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of the home screen; it keeps the network warning shown over it.
 */
public class HomeActivityLayout extends RelativeLayout {

	NetWorkWarn netWorkWarn;

	boolean isNetWarnShowing;

	public HomeActivityLayout(Context context) {
		super(context);
	}

	public HomeActivityLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeActivityLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
