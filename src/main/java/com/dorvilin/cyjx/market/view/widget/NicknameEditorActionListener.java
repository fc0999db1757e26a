/*
 * Editor action listener for the nickname field that uses up Enter key events, so Enter adds no
 * newline and no action.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.view.KeyEvent;
import android.widget.TextView;

final class NicknameEditorActionListener implements TextView.OnEditorActionListener
{
	final NicknameEditDialog owner;
	
	NicknameEditorActionListener(NicknameEditDialog nicknameeditdialog)
	{
		owner = nicknameeditdialog;
	}

	// Swallows the Enter key
	@Override
	public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
	{
		 // Returning true consumes the event; IME action buttons often give a null event and so
		 // fall through to default handling.
		 return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}
}
