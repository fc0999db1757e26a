/*
 * On every message, whatever its code, puts HomeActivity's homeFragment into R.id.container under
 * the tag "First_fragment_btn", the same tag TabClickListener uses for tab 0.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Handler;
import android.os.Message;

import com.dorvilin.cyjx.market.R;

/**
 * 载入首页Fragment的Handler
 */
final class HomeFragmentHandler extends Handler {
	final HomeActivity activity;

	HomeFragmentHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			// commitAllowingStateLoss lets the swap go through after the state is saved; any other
			// failure is printed and ignored.
			activity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, activity.homeFragment, "First_fragment_btn")
					.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
