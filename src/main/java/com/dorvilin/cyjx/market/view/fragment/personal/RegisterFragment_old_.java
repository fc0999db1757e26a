/*
 * Binds RegisterFragment_old to its layout through AndroidAnnotations. onCreate registers this
 * class as a view-change listener on its own notifier and loads hintText and avatarNames from
 * resources before super.onCreate. onViewCreated fires the notifier, so onViewChanged finds every
 * view, attaches the avatar, submit and second-button clicks, and calls setupViews last. That
 * order is required: setupViews reads hintText and dereferences the bound views.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.view.widget.CircleImageView;

public final class RegisterFragment_old_ extends RegisterFragment_old implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	private View rootView;

	private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		final org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
		// The registration goes to viewHelper because it is the current notifier until the restore
		// below.
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		// Needs the fragment to be attached, which holds by the time onCreate is called.
		final Resources resources_ = getActivity().getResources();
		hintText = resources_.getString(2131296560);
		avatarNames = resources_.getStringArray(2131558405);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);
	}

	@Override
	public final View findViewById(final int id) {
		return (rootView == null) ? null : rootView.findViewById(id);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The parent does not override onCreateView, so the base Fragment returns null and the
		// fixed layout is inflated without attaching to container.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(2130903143, container, false);
		}
		return rootView;
	}

	@Override
	public final void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Calls onViewChanged with this fragment as finder, after the view exists so lookups
		// succeed.
		viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	@Override
	public final void onViewChanged(final org.androidannotations.api.view.HasViews finder) {
		// Lookups go through rootView; an id missing from the layout leaves its field null.
		submitButton = (Button) finder.findViewById(2131493474);
		passwordInput = (EditText) finder.findViewById(2131493053);
		usernameInput = (EditText) finder.findViewById(2131493052);
		titleBar = (TextView) finder.findViewById(2131492959);
		iconView = (ImageView) finder.findViewById(2131493419);
		confirmIcon = (ImageView) finder.findViewById(2131493460);
		avatarFrame = (LinearLayout) finder.findViewById(2131493418);
		confirmInput = (EditText) finder.findViewById(2131493461);
		backView = (TextView) finder.findViewById(2131492936);
		relativeLayout = (RelativeLayout) finder.findViewById(2131493341);
		usernameLayout = (LinearLayout) finder.findViewById(2131493420);
		avatarImage = (CircleImageView) finder.findViewById(2131493343);
		usernameIcon = (ImageView) finder.findViewById(2131493421);
		secondButton = (Button) finder.findViewById(2131493475);
		confirmLayout = (LinearLayout) finder.findViewById(2131493459);
		avatarTipImage = (ImageView) finder.findViewById(2131493458);
		imageLayout = (FrameLayout) finder.findViewById(2131493457);
		// The click bindings are guarded so a layout without one of these views does not crash
		// here.
		if (imageLayout != null) {
			imageLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View view) {
					RegisterFragment_old_.this.openAvatarPicker();
				}
			});
		}
		if (submitButton != null) {
			submitButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View view) {
					RegisterFragment_old_.this.submitRegister();
				}
			});
		}
		if (secondButton != null) {
			secondButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View view) {
					RegisterFragment_old_.this.openLoginPage();
				}
			});
		}
		// Called only after every field is assigned, because setupViews uses them without null
		// checks.
		setupViews();
	}

}
