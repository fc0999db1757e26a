/*
 * Runs the search box of the app search screen by wiring the search and clear buttons, the
 * suggestion list, the Enter key and a text watcher to this helper, and turns a chosen term into a
 * call to AppSearchActivity.showSearchResult. Suggestions are fetched with fetchSuggestions and
 * come back through SuggestionListCallback and handler into suggestions, which backs the
 * suggestion adapter.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.service.api.MarketApi;
import com.dorvilin.cyjx.market.view.AppSearchActivity;
import com.dorvilin.cyjx.market.view.SearchResultActivity;

import java.util.ArrayList;

public final class SearchBoxHelper implements View.OnClickListener, AdapterView.OnItemClickListener {
    Context context;
    EditText inputField;

    /** 输出框为Null时，显示Hint内容*/
    String defaultHint;

    ImageView clearButton;
    private Button searchButton;

    ListView suggestionList;

    /**
     * Backing list of the suggestion adapter, which is updated through handler, a Handler built on
     * the looper of the thread that created this helper.
     */
    ArrayList<String> suggestions = new ArrayList<String>();

    SuggestionAdapter suggestionAdapter;

    private String query;

    boolean fromResultActivity = false;

    Handler handler = new Handler(new SuggestionMessageHandler(this));

    private View.OnKeyListener keyListener = new SearchKeyListener2(this);

    TextView hintView;

    /**
     * Starts an asynchronous suggestion lookup, and its results arrive through
     * SuggestionListCallback.
     */
    static void fetchSuggestions(SearchBoxHelper helper, String keyword) {
        MarketApi.getSuggestions(keyword, new SuggestionListCallback(helper));
    }

    public SearchBoxHelper(Context context,
                           ListView suggestionList,
                           EditText inputField,
                           ImageView clearButton,
                           TextView hintView,
                           Button searchButton) {
        this.context = context;
        this.suggestionList = suggestionList;
        this.inputField = inputField;
        this.clearButton = clearButton;
        this.searchButton = searchButton;
        this.hintView = hintView;

        this.searchButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.suggestionList.setOnItemClickListener(this);

        suggestionAdapter = new SuggestionAdapter(this, suggestions);

        this.suggestionList.setAdapter(suggestionAdapter);
        this.inputField.setOnKeyListener(keyListener);

        this.inputField.addTextChangedListener(new SearchTextWatcher(this));

        // Set when the host is a SearchResultActivity, and performSearch also sets it after any
        // search.
        if (context instanceof SearchResultActivity) {
            fromResultActivity = true;
        }
    }

    final void performSearch(String term) {
        fromResultActivity = true;
        query = term;
        // An empty term, including a null defaultHint passed from the search button, only
        // schedules ShowKeyboardTask 500 ms later to bring the keyboard back.
        if (TextUtils.isEmpty(term)) {
            // clear
            // show keyboard again
            inputField.postDelayed(new ShowKeyboardTask(this), 500);
        } else {
            // search
            final InputMethodManager imManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // For a real term the keyboard closes, the suggestions hide and the term is written
            // into the field with the cursor at its end, and the try keeps a selection failure
            // from blocking the search.
            imManager
                    .hideSoftInputFromWindow(inputField.getWindowToken(),
                            0);
            suggestionList.setVisibility(View.GONE);
            inputField.setText(term);
            try {
                inputField.setSelection(term.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only an AppSearchActivity host receives the result; under any other context the
            // search ends after the field update.
            if (context != null && !TextUtils.isEmpty(query)
                    && context instanceof AppSearchActivity) {
                // 如果当前是在搜索页面
                ((AppSearchActivity) context).showSearchResult(query);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == clearButton) {
            // clear
            inputField.setText("");
        } else if (view == searchButton) {
            // search
            String input = inputField.getText().toString();
            // An empty field falls back to defaultHint, which this class never assigns itself.
            if (TextUtils.isEmpty(input)) {
                input = defaultHint;
            }
            performSearch(input);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The tapped suggestion row is read as a TextView and its text is searched.
        performSearch(((TextView) view).getText().toString());
    }

}
