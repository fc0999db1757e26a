/*
 * Editor action listener for the signature field that uses up Enter key events; when the event is
 * null it returns false, leaving default handling.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.view.KeyEvent;
import android.widget.TextView;

final class SignEditorActionListener implements TextView.OnEditorActionListener
{
	final SignEditDialog owner;

	SignEditorActionListener(SignEditDialog signeditdialog)
	{
		owner = signeditdialog;
	}

	// Swallows the Enter key
	@Override
	public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
	{
		return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}
}
