/*
 * Click handler shared by the avatar views and the edit row of the personal center.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.PersonalEditActivity;

public final class PersonalCenterClickListener implements View.OnClickListener {
	final PersonalCenterFragment fragment;

	public PersonalCenterClickListener(PersonalCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		// Either avatar id opens the avatar dialog, but only while attached and when an avatar URL
		// exists; the dialog is built once, kept in the fragment's loginCallback field and reused
		// on later taps.
		if ((R.id.item_personal_icon == view.getId()) || (R.id.personal_icon == view.getId())) {
			if ((this.fragment.getActivity() != null) && (!TextUtils.isEmpty(this.fragment.user.avatarUrl))) {
				if (this.fragment.loginCallback == null) {
					this.fragment.loginCallback = new QrCodeDialog(this.fragment, this.fragment.getActivity());
				}

				this.fragment.loginCallback.show();
			}
		}
		else if (R.id.personal_edit_rl == view.getId()) {
			// Editing opens only on the user's own profile; on another profile the tap is ignored.
			if (this.fragment.isSelf) {
				intent.setClass(this.fragment.getActivity(), PersonalEditActivity.class);
				this.fragment.startActivity(intent);
			}
		}
	}
}
