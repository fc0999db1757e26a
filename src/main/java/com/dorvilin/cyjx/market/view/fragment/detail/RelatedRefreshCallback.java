/*
 * Switches the related-apps loading layout to its error state for any message it receives.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.os.Handler;
import android.os.Message;

final class RelatedRefreshCallback implements Handler.Callback {

	final RelatedFragment relatedFragment;

	RelatedRefreshCallback(RelatedFragment relatedFragment) {
		this.relatedFragment = relatedFragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Work runs only while the fragment is attached to an activity.
		if (relatedFragment.getActivity() != null) {
			relatedFragment.loadingLayout.stopLoading();
			relatedFragment.loadingLayout.showError();
		}
		return false;
	}

}
