package com.dorvilin.cyjx.market.view.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog shown over a detail page.
 */
public class DetailDialog extends Dialog {

	public DetailDialog(Context context, int theme) {
		super(context, theme);
	}
}
