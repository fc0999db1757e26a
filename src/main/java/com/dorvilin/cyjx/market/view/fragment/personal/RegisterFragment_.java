/*
 * Adds AndroidAnnotations view hooks to RegisterFragment. onCreate swaps this instance's
 * OnViewChangedNotifier in around super.onCreate, so any view-change listeners registered there
 * attach to it. onCreateView inflates a fixed layout when the parent returns no view.
 * onViewCreated then notifies those listeners, which find views through findViewById here,
 * searching only rootView.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class RegisterFragment_ extends RegisterFragment implements org.androidannotations.api.view.HasViews {

	private View rootView;

	private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		// The previous notifier is restored right after super.onCreate, so registrations from
		// other fragments never reach this helper.
		final org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);
	}

	@Override
	public final View findViewById(final int id) {
		// Returns null until onCreateView has stored rootView.
		return (rootView == null) ? null : rootView.findViewById(id);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null) {
			rootView = inflater.inflate(2130903142, container, false);
		}
		return rootView;
	}

	@Override
	public final void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewHelper.notifyViewChanged(this);
	}

}
