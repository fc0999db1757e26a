package com.dorvilin.cyjx.market.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppDetail;

/**
 * Lets the user rate an app. The stars start at the given value; cancel closes the dialog and
 * submit goes to the ViewClickListener, which reads the stars with getRating().
 */
public final class RatingDialog extends Dialog implements OnClickListener {
	private final int value;
	private final AppDetail detail;
	private final ViewClickListener listener;
	private RatingBar ratingBar;

	public RatingDialog(Context context, int theme, int value, AppDetail detail,
			ViewClickListener listener) {
		super(context, theme);
		this.value = value;
		this.detail = detail;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_rating);
		TextView titleView = (TextView) findViewById(R.id.rating_dialog_title);
		ratingBar = (RatingBar) findViewById(R.id.rating_dialog_stars);
		titleView.setText(detail.title);
		ratingBar.setRating(value);
		findViewById(R.id.rating_dialog_cancel).setOnClickListener(this);
		findViewById(R.id.rating_dialog_submit).setOnClickListener(this);
	}

	public int getRating() {
		return ratingBar != null ? (int) ratingBar.getRating() : value;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.rating_dialog_cancel) {
			dismiss();
		} else if (listener != null) {
			listener.onViewClicked(view);
		}
	}
}
