package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Tab button with a second line under its title, e.g. a count.
 */
public class DRTRadioButton extends RadioButton {

	private CharSequence title;

	public DRTRadioButton(Context context) {
		super(context);
		title = getText();
	}

	public DRTRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		title = getText();
	}

	public DRTRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		title = getText();
	}

	public void setSubtitle(String subtitle) {
		setText(subtitle == null || subtitle.length() == 0 ? title : title + "\n" + subtitle);
	}

	public void setCount(String count) {
		setSubtitle(count);
	}
}
