/*
 * Posted by showWithSign to fill the signature field after the dialog shows, then place the cursor
 * at the end.
 */
package com.dorvilin.cyjx.market.view.widget;

final class SignSetTextTask implements Runnable
{
	final SignEditDialog owner;
	final String text;

	SignSetTextTask(SignEditDialog signeditdialog, String sign)
	{
		owner = signeditdialog;
		text = sign;
	}

	@Override
	public final void run()
	{
		owner.signInput.setText(text);
		owner.signInput.setSelection(owner.signInput.getEditableText().toString().length());
	}
}
