/*
 * Reacts to edits in the search field: it toggles the clear button, result count and suggestion
 * list by whether the text is empty, trims input longer than 20 GBK bytes, and requests
 * suggestions for what remains. One edit right after returning from the result screen is skipped
 * through the owner's fromResultActivity flag.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.io.UnsupportedEncodingException;

final class InputLengthWatcher implements TextWatcher {


    /**
     * The Fragment controller.
     */
    final SearchBarController owner;

    InputLengthWatcher(SearchBarController owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if(owner.fromResultActivity){
            // The expression evaluates to false here, so the flag is cleared and only this single
            // change is skipped.
            owner.fromResultActivity = !owner.fromResultActivity? true: false;
        }else {
            String input = s.toString();


            // Empty input also clears the suggestion list, so stale entries do not reappear when
            // typing resumes.
            if (TextUtils.isEmpty(input)) {
                owner.clearButton.setVisibility(View.GONE);
                owner.resultCountView.setText("");
                owner.resultCountView.setVisibility(View.VISIBLE);

                owner.suggestionList.setVisibility(View.GONE);
                owner.suggestions.clear();
                owner.suggestionAdapter.notifyDataSetChanged();
            } else {
                owner.clearButton.setVisibility(View.VISIBLE);
                owner.resultCountView.setVisibility(View.GONE);
                owner.suggestionList.setVisibility(View.VISIBLE);
            }

            try {
                // 最大输入长度
                byte[] bytes = input.getBytes("gbk");
                int length = bytes.length;

                int maxLength = 20;

                int currentLength = input.getBytes("gbk").length;
                // Characters are dropped from the end until the text fits: 11 Chinese characters
                // are 22 bytes, one removal gives 20 bytes and the loop stops.
                while (currentLength > maxLength) {
                    input = input.substring(0, input.length() - 1);
                    currentLength = input.getBytes("gbk").length;
                }
                // The field is rewritten only when the original text was too long, and the cursor
                // is moved to the end of the shortened text.
                if (length > maxLength) {
                    owner.inputField.setText(input);
                    owner.inputField.setSelection(input.length());
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Suggestions are requested with surrounding spaces trimmed; input of only spaces
            // passes the empty check and requests with an empty string.
            if (!TextUtils.isEmpty(input)) {
                SearchBarController.requestSuggestions(owner, input.trim());
            }
        }
    }
}
