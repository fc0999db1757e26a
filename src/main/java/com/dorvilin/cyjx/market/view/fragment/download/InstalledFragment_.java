/*
 * Binds the installed-apps list on the fallback layout fragment_downloadedlist, which is inflated
 * only when InstalledFragment's own onCreateView returns null. The notifier is registered during
 * onCreate and fired in onViewCreated. onViewChanged then assigns listView and emptyLayout before
 * handing off to setupList.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InstalledFragment_ extends InstalledFragment implements
		HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
	private View rootView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The fragment's notifier is current only for the registration and super.onCreate; the
		// previous one is restored afterwards.
		OnViewChangedNotifier savedViewHelper = OnViewChangedNotifier
				.replaceNotifier(this.viewHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(savedViewHelper);
	}

	@Override
	public final View findViewById(int id) {
		return this.rootView == null ? null : this.rootView.findViewById(id);
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle bundle) {
		this.rootView = super.onCreateView(inflater, viewGroup, bundle);
		if (this.rootView == null) {
			// attachToRoot is false because the fragment manager adds the returned view to its
			// container.
			this.rootView = inflater.inflate(R.layout.fragment_downloadedlist,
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
		// The base fragment's own layout (fragment_installed) binds its views itself.
		if (finder.findViewById(R.id.download_center_install_listview) != null) {
			return;
		}
		this.listView = ((ListView) finder
				.findViewById(R.id.downloadedListContainer));
		this.emptyLayout = ((RelativeLayout) finder
				.findViewById(2131493769));
		// Unlike the download list, no status layout is assigned here.
		setupList();
	}
}
