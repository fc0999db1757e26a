/*
 * On click, hands the adapter's Issue at the stored position to the dialog's listener, then
 * dismisses the dialog, so the callback runs while the dialog is still showing.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.view.View;
import android.view.View.OnClickListener;

final class ChannelClickListener implements OnClickListener {
	final ChannelAdapter adapter;
	final int position;

	ChannelClickListener(ChannelAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public final void onClick(View view) {
		adapter.dialog.listener.onChannelSelected(adapter.channels.get(position));
		adapter.dialog.dismiss();
	}
}
