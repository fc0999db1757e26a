/*
 * Opens the register and login activity from this fragment, passing fromWhere as 2 and the
 * caller's target as the toDest extra.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.content.Intent;

import com.dorvilin.cyjx.market.view.RegistAndLoginAcitivity;

final class LoginRedirectTask implements Runnable {
	final PersonalCenterFragment fragment;
	final int target;

	LoginRedirectTask(PersonalCenterFragment fragment, int target) {
		this.fragment = fragment;
		this.target = target;
	}

	@Override
	public final void run() {
		// getActivity() is the intent context, so this must run while the fragment is attached.
		Intent intent = new Intent(this.fragment.getActivity(), RegistAndLoginAcitivity.class);
		intent.putExtra("fromWhere", 2);
		intent.putExtra("toDest", this.target);
		this.fragment.startActivity(intent);
	}
}
