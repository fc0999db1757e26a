/*
 * Handles the related-apps message on a handler: it fills both app lists and then reveals the
 * content.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.os.Handler;
import android.os.Message;

final class RelatedMessageCallback implements Handler.Callback {

	final RelatedFragment relatedFragment;

	RelatedMessageCallback(RelatedFragment relatedFragment) {
		this.relatedFragment = relatedFragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Skips all work once the fragment is detached or its activity is finishing.
		if (!(relatedFragment.getActivity() == null
				|| relatedFragment.getActivity().isFinishing())) {
			switch (msg.what) {

				// Only message 2 is handled, showing both lists before switching from loading to
				// content.
				case 2:
					relatedFragment.showRelated(relatedFragment.relatedApps);
					relatedFragment.showMoreApps(relatedFragment.moreApps);
					relatedFragment.loadingLayout.showContent();
					break;
			}
		}
		// Returning false also lets the handler's own `handleMessage` run.
		return false;
	}

}
