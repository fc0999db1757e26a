/*
 * Posted by showWithNickname to fill the nickname field after the dialog shows, with the cursor
 * placed at the end.
 */
package com.dorvilin.cyjx.market.view.widget;

final class NicknameSetTextTask implements Runnable
{
	final NicknameEditDialog owner;
	final String text;

	NicknameSetTextTask(NicknameEditDialog nicknameeditdialog, String nickname)
	{
		owner = nicknameeditdialog;
		text = nickname;
	}

	@Override
	public final void run()
	{
		owner.nicknameInput.setText(text);
		// Sets the cursor after the last character so typing continues at the end of the name.
		owner.nicknameInput.setSelection(owner.nicknameInput.getEditableText().toString().length());
	}
}
