/*
 * Binds the download list's views and starts it. onCreate registers the fragment with its own
 * AndroidAnnotations notifier, and onCreateView inflates fragment_downloadinglist when the base
 * class returns no view. onViewCreated then fires the notifier, so onViewChanged looks up the
 * views in that root and calls setupList.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownloadingFragment_ extends DownloadingFragment implements
		HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
	private View rootView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// replaceNotifier makes this fragment's notifier the current static one, so the
		// registration below lands on it; restoring the saved notifier afterwards keeps later
		// registrations off it.
		OnViewChangedNotifier savedViewHelper = OnViewChangedNotifier
				.replaceNotifier(this.viewHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(savedViewHelper);
	}

	@Override
	public final View findViewById(int id) {
		// Null until onCreateView has stored the root, so lookups only work after it.
		return this.rootView == null ? null : this.rootView.findViewById(id);
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle bundle) {
		this.rootView = super.onCreateView(inflater, viewGroup, bundle);
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.fragment_downloadinglist,
					viewGroup, false);
		}
		return this.rootView;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.viewHelper.notifyViewChanged(this);
	}

	@Override
	public final void onViewChanged(HasViews finder) {
		this.emptyLayout = ((RelativeLayout) finder
				.findViewById(R.id.NoContentId));
		this.listView = ((ListView) finder
				.findViewById(R.id.downloadedListContainer));
		this.statusLayout = ((FrameLayout) finder
				.findViewById(R.id.contentLoadingProgressBar));
		// Runs only after all three views are assigned, since setupList uses them.
		setupList();
	}
}
