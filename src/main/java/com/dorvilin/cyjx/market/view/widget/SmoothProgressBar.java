/*
 * Compound view that inflates a layout holding a background bar, a ProgressBar and a percentage
 * label. It colors them from styled attributes and hands width handling to a pre-draw listener on
 * the progress bar.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

import java.text.DecimalFormat;

public class SmoothProgressBar extends FrameLayout {

	private View backgroundBar;
	ProgressBar progressBar;
	private TextView percentageText;

	private int backgroundColor;
	@SuppressWarnings("unused")
	private float backgroundWidth;
	private int progressColor;
	private float progressWidth;
	private int percentageTextColor;
	private float percentageTextWidth;
	private boolean percentageVisible;

	Context context;
	@SuppressWarnings("unused")
	int unusedValue;
	/**
	 * Formats with exactly one decimal digit, so 12 becomes "12.0" and 3.14 becomes "3.1".
	 */
	DecimalFormat decimalFormat = new DecimalFormat("0.0");

	/**
	 * Lists the styled fields for logging, with the text keys spelled as they stand.
	 */
	@Override
	public String toString() {
		return "SmoothProgressBar{" + "backgroundbar_color="
				+ this.backgroundColor + ", backgroundbar_witdh="
				+ this.backgroundWidth + ", progressbar_color="
				+ this.progressColor + ", progressbar_witdh="
				+ this.progressWidth + ", percentage_text_color="
				+ this.percentageTextColor + ", percentage_text_witdh="
				+ this.percentageTextWidth + ", percentage_visible="
				+ this.percentageVisible + "}";
	}

	public SmoothProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs, 0);
	}

	public SmoothProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as root attaches the layout's views as children, so the findViewById
		// calls below search them.
		inflater.inflate(R.layout.smooth_progress_bar, this);

		backgroundBar = findViewById(R.id.background_progressbar);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		percentageText = (TextView) findViewById(R.id.percentage_text);

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.SmoothProgressbar, defStyle, 0);
		// Styleable indices 0, 4 and 6 give the background color, the text color and the label's
		// visibility; the other styled fields keep their Java defaults.
		backgroundColor = array.getColor(0, Color.parseColor("#e0e0e0"));
		percentageTextColor = array.getColor(4, Color.parseColor("#3077e3"));
		percentageVisible = array.getBoolean(6, false);
		array.recycle();

		backgroundBar.setBackgroundColor(backgroundColor);
		percentageText.setTextColor(percentageTextColor);
		// 根据设置显示或隐藏百分比文字
		boolean visible = percentageVisible;
		// The label is shown only when the attribute is true; otherwise GONE hides it so it takes
		// no space.
		if (percentageText != null) {
			if (visible) {
				percentageText.setVisibility(View.VISIBLE);
			} else {
				percentageText.setVisibility(View.GONE);
			}
			percentageVisible = visible;
		}

		// The listener is called when the view tree is about to be drawn, by which time layout has
		// given the bar its width; it gets this instance so it can reach the child views.
		progressBar.getViewTreeObserver().addOnPreDrawListener(
				new WidthPreDrawListener(this));
	}
}
