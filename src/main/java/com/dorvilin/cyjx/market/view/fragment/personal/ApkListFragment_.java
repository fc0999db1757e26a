/*
 * Binds the APK list page when the fallback layout apk_list_fragment is in use. It assigns the
 * status, title, empty and list views, wires the back button to ApkListBackClickListener and then
 * calls initViews. The notifier swap in onCreate and the notification in onViewCreated make
 * onViewChanged run once for each created view.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApkListFragment_ extends ApkListFragment implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
	private View rootView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The fragment's notifier is current only while the fragment registers itself and
		// super.onCreate runs; the saved one is then restored.
		OnViewChangedNotifier savedViewHelper = OnViewChangedNotifier
				.replaceNotifier(this.viewHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(savedViewHelper);
	}

	@Override
	public final View findViewById(int id) {
		// Returns null before onCreateView has stored the root.
		return this.rootView == null ? null : this.rootView.findViewById(id);
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle bundle) {
		this.rootView = super.onCreateView(inflater, viewGroup, bundle);
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.apk_list_fragment,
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
		// The base fragment's own layout (appsummarylist2) binds its views itself.
		if (finder.findViewById(R.id.list_appsummarylist2_applist) != null) {
			return;
		}
		this.statusLayout = ((FrameLayout) finder
				.findViewById(R.id.contentLoadingProgressBar));
		this.titleView = ((TextView) finder.findViewById(R.id.Title));
		this.emptyLayout = ((RelativeLayout) finder
				.findViewById(R.id.NoContentId));
		this.listView = ((DropDownListView) finder
				.findViewById(R.id.downloadedListContainer));
		// The back button is optional; without it, no listener is set.
		View backButton = finder.findViewById(R.id.BackId);
		if (backButton != null) {
			backButton.setOnClickListener(new ApkListBackClickListener(this));
		}
		// Called last, after every field above is assigned.
		initViews();
	}
}
