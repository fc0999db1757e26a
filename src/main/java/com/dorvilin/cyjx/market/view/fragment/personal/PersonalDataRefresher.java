/*
 * Main-thread task that rebuilds the personal center after user data changes. It refreshes the
 * follow state and header, then fills the fragment's counts array from one of three sources and
 * redraws the adapter. A logged-out own profile uses local id lists, a logged-in own profile uses
 * the server report, and another user's profile uses that user's report.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import com.dorvilin.cyjx.market.service.model.UserAccount;

final class PersonalDataRefresher implements Runnable {
	final PersonalCenterFragment fragment;

	PersonalDataRefresher(PersonalCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (this.fragment.getActivity() == null) {
			return;
		}

		// offset starts at -1 and takes the adapter's headerOffset when an adapter exists; the
		// slots written as offset+1 to offset+7 shift with it.
		int offset = -1;
		if (this.fragment.adapter != null) {
			offset = this.fragment.adapter.headerOffset;
		}

		this.fragment.updateFollowState();
		this.fragment.tabIndex = this.fragment.user.styleId;
		this.fragment.updateHeader();
		if ((this.fragment.isSelf) && (!this.fragment.loginUser.loggedIn)) {
			// In the logged-out branch a negative offset becomes 0, so with no adapter the slots
			// are 3 to 7, and with headerOffset 1 they become 4 to 8, while slots 0 to 2 stay
			// fixed.
			if (offset < 0) {
				offset = 0;
			}

			this.fragment.counts[0] = this.fragment.loginUser.shareAppIds.size();
			this.fragment.counts[1] = 0;
			this.fragment.counts[2] = 0;
			this.fragment.counts[offset + 3] = 0;
			this.fragment.counts[offset + 4] = this.fragment.loginUser.collectAppIds.size();
			this.fragment.counts[offset + 5] = this.fragment.loginUser.downAppIds.size();
			this.fragment.counts[offset + 6] = UserAccount.notifiedApps.size();
			this.fragment.counts[offset + 7] = this.fragment.loginUser.collectSubjectIds.size();
		}
		else if ((this.fragment.isSelf) && (this.fragment.loginUser.loggedIn)) {
			this.fragment.counts[offset + 1] = this.fragment.user.report.followCount;
			this.fragment.counts[offset + 2] = this.fragment.user.report.fansCount;
			this.fragment.counts[offset + 3] = 0;
			this.fragment.counts[offset + 4] = this.fragment.user.report.collectCount;
			this.fragment.counts[offset + 5] = this.fragment.user.report.downloadCount;
			this.fragment.counts[offset + 6] = this.fragment.user.report.notifyCount;
			this.fragment.counts[offset + 7] = this.fragment.user.report.subjectCount;
		}
		else {
			// Another user's profile ignores offset and writes the fixed slots 0 to 8.
			this.fragment.counts[0] = this.fragment.user.report.shareCount;
			this.fragment.counts[1] = this.fragment.user.report.followCount;
			this.fragment.counts[2] = this.fragment.user.report.fansCount;
			this.fragment.counts[3] = 0;
			this.fragment.counts[4] = this.fragment.user.report.collectCount;
			this.fragment.counts[5] = this.fragment.user.report.downloadCount;
			this.fragment.counts[6] = this.fragment.user.report.notifyCount;
			this.fragment.counts[7] = this.fragment.user.report.subjectCount;
			this.fragment.counts[8] = 0;
		}

		this.fragment.adapter.notifyDataSetChanged();
	}
}
