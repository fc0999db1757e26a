package com.dorvilin.cyjx.market.view.widget.homerefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Plain refresh header: a spinner while refreshing and a line telling what releasing does.
 */
public class DefaultHeadView2 extends LinearLayout implements RefreshHeader {
	private final ProgressBar progressBar;
	private final TextView hintText;

	public DefaultHeadView2(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(0, padding, 0, padding);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setIndeterminate(true);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		hintText = new TextView(context);
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		hintText.setTextColor(Color.parseColor("#8c8c8c"));
		hintText.setPadding(padding / 2, 0, 0, 0);
		hintText.setText("下拉刷新");
		addView(hintText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setPullProgress(float progress) {
		hintText.setAlpha(Math.max(0.3f, Math.min(1f, progress)));
	}

	@Override
	public void onPullToRefresh() {
		progressBar.setVisibility(View.GONE);
		hintText.setText("下拉刷新");
	}

	@Override
	public void onReleaseToRefresh() {
		progressBar.setVisibility(View.GONE);
		hintText.setText("松开刷新");
	}

	@Override
	public void onRefreshing() {
		progressBar.setVisibility(View.VISIBLE);
		hintText.setAlpha(1f);
		hintText.setText("正在刷新...");
	}

	@Override
	public void onRefreshComplete() {
		progressBar.setVisibility(View.GONE);
		hintText.setText("刷新完成");
	}
}
