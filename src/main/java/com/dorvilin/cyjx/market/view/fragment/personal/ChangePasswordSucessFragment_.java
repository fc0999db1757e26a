/*
 * Shows the password change success page from the set_sucess layout. After the notifier wiring in
 * onCreate and onViewCreated, onViewChanged binds the title, back and confirm views and sets their
 * texts. It makes the fragment itself the click listener for both buttons.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePasswordSucessFragment_ extends
		ChangePasswordSucessFragment implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
	private View rootView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier savedViewHelper = OnViewChangedNotifier
				.replaceNotifier(this.viewHelper);
		// Registration happens while this fragment's notifier is current; the previous one is
		// restored after super.onCreate.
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
			this.rootView = inflater.inflate(R.layout.set_sucess, viewGroup,
					false);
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
		// The base fragment's own layout binds its views itself; only the set_sucess fallback has
		// these ids.
		if (finder.findViewById(R.id.SetConfirm) == null) {
			return;
		}
		this.titleView = ((TextView) finder.findViewById(R.id.Title));
		this.cancelView = ((TextView) finder.findViewById(R.id.BackId));
		this.confirmButton = ((Button) finder.findViewById(R.id.SetConfirm));
		// The texts are the Chinese labels for "change succeeded" and "cancel"; the Title and
		// BackId views must exist whenever SetConfirm does.
		this.titleView.setText("修改成功");
		this.cancelView.setText("取消");
		// Both clicks reach the fragment's own onClick, which has to tell them apart by view.
		this.cancelView.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
	}
}
