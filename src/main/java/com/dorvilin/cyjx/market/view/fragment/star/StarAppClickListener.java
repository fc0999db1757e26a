/*
 * Opens AppDetailActivity for one AppSummary when its view is clicked, passing the summary and a
 * fromWherePager extra.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.service.model.AppSummary;

final class StarAppClickListener implements View.OnClickListener {
	final StarAppFragment fragment;
	final AppSummary summary;

	StarAppClickListener(StarAppFragment fragment, AppSummary summary) {
		this.fragment = fragment;
		this.summary = summary;
	}

	@Override
	public final void onClick(View v) {
		// getActivity() is read at click time, so the fragment must still be attached when the
		// click arrives.
		Intent intent = new Intent(this.fragment.getActivity(), AppDetailActivity.class);
		// FLAG_ACTIVITY_SINGLE_TOP: a detail screen already on top is reused
		// instead of stacked again.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The summary is passed in the intent extras, so AppSummary must be Parcelable or
		// Serializable for this overload to compile.
		intent.putExtra("summary", this.summary);
		intent.putExtra("fromWherePager", "");
		this.fragment.getActivity().startActivity(intent);
	}
}
