/*
 * Builds the About page. onCreate prepares the item list and the title before the base onCreate
 * runs, and onCreateView falls back to about_layout_fragment. onViewChanged binds the title,
 * version and container views, gathers up to five item rows and attaches the version, back and
 * item-title click listeners. It then indents each row by a padding derived from the screen size
 * and fills in the texts.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.FileUtils;
import com.dorvilin.cyjx.market.service.AppConfig;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutFragment_ extends AboutFragment implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
	private View rootView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier savedViewHelper = OnViewChangedNotifier
				.replaceNotifier(this.viewHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Both fields are set before super.onCreate and need the activity, which is attached by
		// the time onCreate runs.
		this.itemLayouts = new ArrayList<LinearLayout>();
		this.title = getActivity().getResources().getString(
				R.string.about_title);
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
			this.rootView = inflater.inflate(R.layout.about_layout_fragment,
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
		// Emptied first because onViewChanged runs again for each recreated view; without this,
		// rows from old views would pile up.
		this.itemLayouts.clear();

		this.titleView = ((TextView) finder.findViewById(R.id.Title));
		this.versionView = ((TextView) finder
				.findViewById(R.id.VersionContent));
		this.containerLayout = ((LinearLayout) finder
				.findViewById(R.id.AboutContainerLayoutID));
		// Missing rows are skipped rather than added as null, so the padding loop below only sees
		// real layouts.
		View view = finder.findViewById(R.id.AboutItemLayout0ID);
		if (view != null) {
			this.itemLayouts.add((LinearLayout) view);
		}
		view = finder.findViewById(R.id.AboutItemLayout1ID);
		if (view != null) {
			this.itemLayouts.add((LinearLayout) view);
		}
		view = finder.findViewById(R.id.AboutItemLayout2ID);
		if (view != null)
			this.itemLayouts.add((LinearLayout) view);
		view = finder.findViewById(R.id.AboutItemLayout3ID);
		if (view != null) {
			this.itemLayouts.add((LinearLayout) view);
		}
		view = finder.findViewById(R.id.AboutItemLayout4ID);
		if (view != null) {
			this.itemLayouts.add((LinearLayout) view);
		}
		view = finder.findViewById(R.id.VersionLayoutID);
		if (view != null) {
			view.setOnClickListener(new AboutVersionClickListener(this));
		}
		view = finder.findViewById(R.id.BackId);
		if (view != null) {
			view.setOnClickListener(new AboutBackClickListener(this));
		}
		view = finder.findViewById(R.id.AboutItemTitleId);
		if (view != null) {
			view.setOnClickListener(new AboutItemClickListener(this));
		}
		// This is integer division: a reported screen size of 1080 gives 63 before convertSize
		// turns it into the padding value.
		int i = FileUtils.convertSize(getActivity(),
				FileUtils.getScreenSize(getActivity(), true) / 17);
		int size = this.itemLayouts.size();
		for (int j = 0; j < size; j++) {
			LinearLayout layout = (LinearLayout) this.itemLayouts.get(j);
			layout.setPadding(i, 0, 0, 0);
		}
		// Sets the fixed heading meaning About; titleView and versionView are used without a null
		// check, so the layout must supply Title and VersionContent.
		this.titleView.setText("关于");
		// The version text is read from AppConfig.VERSION_NAME each time the view is bound.
		this.versionView.setText("当前版本："
				+ AppConfig.VERSION_NAME);
	}
}
