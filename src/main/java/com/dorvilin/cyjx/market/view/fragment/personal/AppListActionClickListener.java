/*
 * Click handler on the app list fragment. It either calls AppListFragment.refreshAppDetailCache or
 * sends a friend request to the fragment's user.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

import com.dorvilin.cyjx.market.service.api.MessageApi2;
import com.dorvilin.cyjx.market.service.model.UserAccount;

final class AppListActionClickListener implements View.OnClickListener {
    final AppListFragment fragment;

    AppListActionClickListener(AppListFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
	// A user id of 0 means nobody is logged in
	if (UserAccount.getInstance().uid == 0) {
	    AppListFragment.refreshAppDetailCache();
	} else {
	    // The request goes from the logged-in uid to the fragment's user uid and carries the
	    // account's access key. AppListActionCallback records success.
	    MessageApi2.sendFriendRequest(UserAccount.getInstance().uid, this.fragment.user.uid, UserAccount.getInstance().accessKey, new AppListActionCallback(this));
	}
    }
}
