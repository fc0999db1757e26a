/*
 * Limits the signature field to 25 characters counted from the first non-blank character, keeps
 * the cursor where the last edit ended, and updates the remaining-count label.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class SignTextWatcher implements TextWatcher
{
	final SignEditDialog owner;
	/**
	 * Set by onTextChanged from the latest edit's start and inserted length, and used to place the
	 * cursor after the edit.
	 */
	private int changeCount;
	private int changeStart;

	private SignTextWatcher(SignEditDialog signeditdialog)
	{
		owner = signeditdialog;
	}

	SignTextWatcher(SignEditDialog signeditdialog, byte byte0)
	{
		this(signeditdialog);
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count)
	{
		changeStart = start;
		changeCount = count;
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
		// Keeps at most 25 characters counted from the first non-blank character
		String text = editable.toString();
        String trimmed = text.trim();
        // Example: "  " followed by 30 letters has indexOf(trimmed) = 2, so it is cut to length
        // 27. For all-blank text the trimmed string is empty and indexOf gives 0.
        if(text.length() > text.indexOf(trimmed) + 25)
        {
            text = text.substring(0, text.indexOf(trimmed) + 25);
            // setText fires this watcher again on the shortened text, which is then within the
            // limit.
            owner.signInput.setText(text);
        }
        try
        {
            // After a cut, start plus count can pass the new length; the exception path then puts
            // the cursor at the end.
            owner.signInput.setSelection(changeStart + changeCount);
        }
        catch (Exception exception)
        {
            owner.signInput.setSelection(text.length());
        }
        // Counts every kept character except leading blanks.
        owner.countText.setText(String.format(owner.hintFormat, new Object[] {
            Integer.valueOf(25 - (text.length() - text.indexOf(text.trim())))
        }));
	}
}
