package com.dorvilin.cyjx.market.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Plain alerts with a title, a message and one button that closes them.
 */
public final class DialogHelper {

	private DialogHelper() {
	}

	public static AlertDialog show(Context context, String title, String message) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("确定", null)
				.create();
		dialog.show();
		return dialog;
	}
}
