/*
 * Binds the password change form. onCreate sets the window's soft input mode before the base
 * onCreate, and onCreateView falls back to fragment_modify_password. onViewChanged assigns the
 * account, old and new password inputs and the hint, error and clear views. It then wires the
 * layout, submit and back click listeners, loads the shake animation and attaches a text watcher
 * to each password field.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePasswordFragment_ extends ChangePasswordFragment
		implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
	private View rootView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier savedViewHelper = OnViewChangedNotifier
				.replaceNotifier(this.viewHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Needs the activity's window, so the fragment must already be attached when onCreate
		// runs.
		getActivity().getWindow().setSoftInputMode(32);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(savedViewHelper);
	}

	@Override
	public final View findViewById(int id) {
		// Null until onCreateView stores the root view.
		return this.rootView == null ? null : this.rootView.findViewById(id);
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle bundle) {
		this.rootView = super.onCreateView(inflater, viewGroup, bundle);
		if (this.rootView == null) {
			this.rootView = inflater.inflate(R.layout.fragment_modify_password,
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
		this.titleText = ((TextView) finder.findViewById(R.id.Title));
		this.clearView = ((ImageView) finder.findViewById(R.id.ClearId));
		this.oldPasswordInput = ((EditText) finder
				.findViewById(R.id.InputPassword));
		this.newPasswordInput = ((EditText) finder
				.findViewById(R.id.NewPasswordId));
		this.hintView = ((TextView) finder.findViewById(R.id.Hint));
		this.errorLayout = ((LinearLayout) finder
				.findViewById(R.id.ErrorHintLayoutId));
		this.backButton = ((TextView) finder.findViewById(R.id.BackId));
		this.submitButton = ((Button) finder.findViewById(R.id.SubmitId));
		this.accountInput = ((EditText) finder.findViewById(R.id.Account));
		View layout = finder.findViewById(R.id.ModifyPasswordLayoutId);
		if (layout != null) {
			layout.setOnClickListener(new ChangePasswordLayoutClickListener(this));
		}
		if (this.submitButton != null) {
			this.submitButton.setOnClickListener(new ChangePasswordSubmitClickListener(this));
		}
		if (this.backButton != null) {
			this.backButton.setOnClickListener(new ChangePasswordBackClickListener(this));
		}
		// Reloaded each time a view is bound.
		this.shakeAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.shake);
		// titleText and both password inputs are used without a null check, so the layout must
		// supply Title, InputPassword and NewPasswordId.
		this.titleText.setText("密码修改");
		// Each field gets its own PasswordTextWatcher instance, and both point back at this
		// fragment.
		this.oldPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));
		this.newPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));
	}
}
