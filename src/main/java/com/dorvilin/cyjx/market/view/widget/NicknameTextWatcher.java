/*
 * Keeps the nickname field within a weighted length of 20, where each Chinese character counts
 * twice, and updates the remaining-count label while the text fits.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NicknameTextWatcher implements TextWatcher
{
	final NicknameEditDialog owner;

	private NicknameTextWatcher(NicknameEditDialog nicknameeditdialog)
	{
		owner = nicknameeditdialog;
	}

	/**
	 * The byte argument only gives the dialog a package-visible constructor; its value is unused.
	 */
	NicknameTextWatcher(NicknameEditDialog nicknameeditdialog, byte byte0)
	{
		this(nicknameeditdialog);
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count)
	{
	 
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
		// Chinese characters count as two characters; trim the last character when over 20
		Matcher matcher = Pattern.compile("[\\u4e00-\\u9fa5]").matcher(editable);
        int chineseCount = 0;
        for(;matcher.find(); chineseCount++){}
        int weight = editable.length() + chineseCount;
        if(weight > 20)
        {
            // setText fires afterTextChanged again, so one character is cut per pass until the
            // weight fits; pasting 25 Latin letters takes five passes down to 20.
            owner.nicknameInput.setText(editable.subSequence(0, editable.length() - 1));
            owner.nicknameInput.setSelection(owner.nicknameInput.getText().length());
        }
        // Over-limit passes skip this; the inner pass started by setText updates the label.
        if(weight <= 20)
        {
        	owner.countText.setText(String.format(owner.hintFormat, new Object[] {
        		Integer.valueOf(20 - weight)
        	}));
        }
	}
}
