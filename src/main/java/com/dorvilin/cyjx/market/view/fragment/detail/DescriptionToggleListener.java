/*
 * Toggles the detail page's description text between the short summary and the full text. It
 * shares the `expanded` flag and `descriptionText` with `DetailAdapter`.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.view.View;
import android.widget.TextView;

final class DescriptionToggleListener implements View.OnClickListener {

	final DetailAdapter adapter;

	DescriptionToggleListener(DetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Expanding shows the full stored text; collapsing rebuilds the summary, passing "" when
		// no text is stored so `buildSummary` gets a non-null string.
		if (!adapter.expanded) {
			((TextView) v).setText(adapter.descriptionText);

			adapter.expanded = true;
		} else {
			((TextView) v).setText(adapter.buildSummary(adapter.descriptionText != null ? adapter.descriptionText : ""));

			adapter.expanded = false;
		}
	}

}
