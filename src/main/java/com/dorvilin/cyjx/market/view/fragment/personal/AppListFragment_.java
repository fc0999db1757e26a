/*
 * Binds the app list page, inflating the same apk_list_fragment layout as ApkListFragment_ when
 * AppListFragment's onCreateView returns null. onViewChanged assigns the icon, info, author,
 * header, toggle, size, status, empty and title views plus the list. It then sets the back
 * listener and finishes with initViews. Any id absent from the inflated layout leaves its field
 * null.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppListFragment_ extends AppListFragment implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
	private View rootView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// replaceNotifier returns the previous current notifier; keeping it and putting it back
		// after super.onCreate limits the registration to this fragment's own notifier.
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
			// attachToRoot is false; the fragment manager attaches the returned root to viewGroup.
			this.rootView = inflater.inflate(R.layout.apk_list_fragment,
					viewGroup, false);
		}
		return this.rootView;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires onViewChanged with this fragment as the finder, so lookups go through the
		// rootView-based findViewById.
		this.viewHelper.notifyViewChanged(this);
	}

	@Override
	public final void onViewChanged(HasViews finder) {
		this.iconView = ((ImageView) finder.findViewById(R.id.AppIconId));
		this.infoLayout = ((RelativeLayout) finder
				.findViewById(R.id.AppInfoLayoutId));
		this.listView = ((DropDownListView) finder
				.findViewById(R.id.downloadedListContainer));
		this.avatarView = ((CircleImageView) finder
				.findViewById(R.id.AuthorAvatarId));
		this.arrowView = ((ImageView) finder.findViewById(R.id.ArrowId));
		this.nameView = ((TextView) finder.findViewById(R.id.AuthorNameId));
		this.backButton = ((TextView) finder.findViewById(R.id.BackId));
		this.actionLayout = ((LinearLayout) finder
				.findViewById(R.id.AppAvatarActionLayoutId));
		this.headerLayout = ((RelativeLayout) finder
				.findViewById(R.id.AppHeaderLayoutId));
		this.toggleButton = ((ToggleButton) finder.findViewById(R.id.ExpandId));
		this.statusLayout = ((FrameLayout) finder
				.findViewById(R.id.contentLoadingProgressBar));
		this.sizeLayout = ((RelativeLayout) finder
				.findViewById(R.id.AppDetailSizeLayoutId));
		this.emptyLayout = ((RelativeLayout) finder
				.findViewById(R.id.NoContentId));
		this.titleText = ((TextView) finder.findViewById(R.id.Title));
		// Only the back button is null-checked; the other views are left exactly as found.
		if (this.backButton != null) {
			this.backButton.setOnClickListener(new AppListBackClickListener(this));
		}
		// Runs after all the fields above are set, so it sees the full set of bound views.
		initViews();
	}
}
