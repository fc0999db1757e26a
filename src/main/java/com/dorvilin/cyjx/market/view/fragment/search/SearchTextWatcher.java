/*
 * Reacts after each edit of the search box. When fromResultActivity is set, one change is skipped
 * and the flag is cleared. Otherwise it toggles the clear button, hint and suggestion list by
 * whether the box is empty. It then cuts the text to at most 20 GBK bytes, writing any shortened
 * text back, and requests suggestions for the non-empty trimmed text.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.io.UnsupportedEncodingException;

final class SearchTextWatcher implements TextWatcher {
    final SearchBoxHelper owner;

    SearchTextWatcher(SearchBoxHelper searchBoxHelper, byte b) {
        this(searchBoxHelper);
    }

    SearchTextWatcher(SearchBoxHelper searchBoxHelper) {
        this.owner = searchBoxHelper;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.owner.fromResultActivity) {
            // Negating a true flag sets it to false, so only the single next change is skipped,
            // with no UI update and no suggestion request.
            this.owner.fromResultActivity = !this.owner.fromResultActivity;
            return;
        }
        String text = editable.toString();
        if (TextUtils.isEmpty(text)) {
            this.owner.clearButton.setVisibility(View.GONE);
            this.owner.hintView.setText("");
            this.owner.hintView.setVisibility(View.VISIBLE);
            this.owner.suggestionList.setVisibility(View.GONE);
            // Empty input also drops the old suggestions and refreshes their adapter.
            this.owner.suggestions.clear();
            this.owner.suggestionAdapter.notifyDataSetChanged();
        } else {
            this.owner.clearButton.setVisibility(View.VISIBLE);
            this.owner.hintView.setVisibility(View.GONE);
            this.owner.suggestionList.setVisibility(View.VISIBLE);
        }
        try {
            // Limit the input to 20 bytes in GBK encoding
            int length = text.getBytes("gbk").length;
            // Drops one char at a time from the end until the text fits. GBK takes 2 bytes per
            // Chinese char and 1 per ASCII char, so 11 Chinese chars (22 bytes) become 10 (20
            // bytes).
            while (text.getBytes("gbk").length > 20) {
                text = text.substring(0, text.length() - 1);
            }
            // The text is written back only if it was cut. setText runs this watcher again with
            // the shorter text, which then passes the check unchanged, and the cursor is moved to
            // the end.
            if (length > 20) {
                this.owner.inputField.setText(text);
                this.owner.inputField.setSelection(text.length());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(text)) {
            // Input of only spaces passes the isEmpty test and is sent here as an empty string
            // after trim.
            SearchBoxHelper.fetchSuggestions(this.owner, text.trim());
        }
    }
}
