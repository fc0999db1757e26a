/*
 * Tap listener that dismisses its owning avatar dialog; QrCodeDialog attaches it to its image in
 * onStart.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.view.View;

final class QrCodeDismissListener implements View.OnClickListener {
	final QrCodeDialog dialog;

	QrCodeDismissListener(QrCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
