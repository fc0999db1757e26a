package com.dorvilin.cyjx.market.view.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class SignTextWatcher implements TextWatcher
{
	final SignEditDialog owner;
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
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
		// Remembers where the edit ended so the caret can go back there after a possible cut.
		changeStart = paramInt1;
		changeCount = paramInt3;
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
		// Keeps at most 25 characters counted from the first non-blank character
		String str1 = editable.toString();
        String str2 = str1.trim();
        // Example: "  hello" starts its content at index 2, so up to 27 characters are kept.
        // Leading blanks don't use up the 25.
        if(str1.length() > str1.indexOf(str2) + 25)
        {
            str1 = str1.substring(0, str1.indexOf(str2) + 25);
            owner.signInput.setText(str1);
        }
        // The stored position can be past the end after a cut; setSelection then throws and the
        // caret goes to the end.
        try
        {
            owner.signInput.setSelection(changeStart + changeCount);
        }
        catch (Exception exception)
        {
            owner.signInput.setSelection(str1.length());
        }
        // Counts every kept character except leading blanks.
        owner.countText.setText(String.format(owner.hintFormat, new Object[] {
            Integer.valueOf(25 - (str1.length() - str1.indexOf(str1.trim())))
        }));
	}
}
