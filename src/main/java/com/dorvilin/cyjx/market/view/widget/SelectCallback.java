/*
 * Receives the Issue tapped in the task list, before that dialog dismisses.
 */
package com.dorvilin.cyjx.market.view.widget;

import com.dorvilin.cyjx.market.service.api.Issue;

public interface SelectCallback {
	void onChannelSelected(Issue channel);
}
