/*
 * Drives a search input bar by wiring the search and clear buttons, the suggestion list, the Enter
 * key and a text watcher to this controller, and turns a chosen term into a search through
 * performSearch. Suggestions go from requestSuggestions to the network, come back through
 * SuggestionRequestCallback and handler, and land in suggestions, which backs the adapter.
 * showResultCount reads the query stored by the last performSearch, so a search has to run before
 * it.
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.report.EventSender;
import com.dorvilin.cyjx.market.service.api.MarketApi;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.view.SearchResultActivity;

import java.util.ArrayList;

/***
 * 搜索框控制器
 */
public final class SearchBarController implements View.OnClickListener, AdapterView.OnItemClickListener {
    EditText inputField;
    /** 输出框为Null时，显示Hint内容*/
    String defaultHint;
    Context context;
    private Button searchButton;
    TextView resultCountView;

    ImageView clearButton;

    ListView suggestionList;
    KeywordAdapter suggestionAdapter;
    /**
     * Backing list shared with the suggestion adapter, which SuggestionMessageCallback clears and
     * refills in place so the adapter keeps the same list instance.
     */
    ArrayList<String> suggestions = new ArrayList<String>();
    /** 是否 SearchResultActivity界面*/
    boolean fromResultActivity = false;
    /**
     * Built with the no-argument Handler constructor, so suggestion messages are handled on the
     * looper of the thread that created the controller.
     */
    Handler handler = new Handler(new SuggestionMessageCallback(this));

    /** 查询的关键词*/
    private String query;

    private SharedPreferences historyPrefs;

    /**
     * 输入框的 Enter键点击处理
     */
    private View.OnKeyListener keyListener = new SearchKeyListener(this);

    /**
     * Starts an asynchronous suggestion lookup for keyword, and its results reach suggestions only
     * through SuggestionRequestCallback and handler.
     */
    static void requestSuggestions(SearchBarController controller, String keyword) {
        MarketApi.getSuggestions(keyword, new SuggestionRequestCallback(controller));
    }

    public SearchBarController(Context context,
                               ListView suggestionList,
                               EditText inputField,
                               ImageView clearButton,
                               TextView resultCountView,
                               Button searchButton) {
        this.context = context;
        this.suggestionList = suggestionList;
        this.inputField = inputField;
        this.clearButton = clearButton;
        this.searchButton = searchButton;
        this.resultCountView = resultCountView;

        this.searchButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.suggestionList.setOnItemClickListener(this);

        suggestionAdapter = new KeywordAdapter(this, suggestions);

        this.suggestionList.setAdapter(suggestionAdapter);
        this.inputField.setOnKeyListener(keyListener);

        this.inputField.addTextChangedListener(new InputLengthWatcher(this));

        if (context instanceof SearchResultActivity) {
            fromResultActivity = true;
        }
    }

    /**
     * 输入框提示
     */
    public final void setHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            // 用户设置的Hint优先
            this.inputField.setHint(hint);
        } else {
            // With no caller hint, a random package name from UserAccount is shown as an "everyone
            // is searching" prompt.
            hint = UserAccount.pickRandomPackage(UserAccount.TYPE_ALL);
            if (!TextUtils.isEmpty(hint)) {
                this.inputField.setHint("大家都在搜索\"" + hint + "\"");
            }
        }
        // defaultHint keeps the bare hint, not the decorated text, so a search with an empty field
        // uses it as the term: a random pick X makes the button search for X, and an empty pick
        // makes it reopen the keyboard.
        this.defaultHint = hint;
    }

    /**
     * 显示搜索结果数，无结果的关键字只上报一次
     */

    public final void showResultCount(int count) {
        if (count <= 0) {
            if (historyPrefs == null) {
                historyPrefs = context.getSharedPreferences("searchr_keyword", Context.MODE_PRIVATE);
            }
            // Each reported keyword is saved with itself as the key, so a stored value means the
            // keyword was reported before and is not sent again.
            String saved = historyPrefs.getString(query, null);
            if (TextUtils.isEmpty(saved)) {
                // 第一次上传此关键字
                EventSender.getInstance().reportWord(query);
                historyPrefs.edit().putString(query, query).commit();
            }
        }
        resultCountView.setText(count + "个结果");
        resultCountView.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.GONE);
    }

    public final void performSearch(String term) {
        fromResultActivity = true;
        query = term;
        // An empty term clears nothing by itself; it schedules ShowKeyboardRunnable 500 ms later
        // to refocus the field and force the keyboard open.
        if (TextUtils.isEmpty(term)) {
            // clear
            // show keyboard again
            inputField.postDelayed(new ShowKeyboardRunnable(this), 500);
        } else {
            // search
            final InputMethodManager imManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // For a real term the keyboard is closed and the suggestion list hidden before the
            // term is written back into the field.
            imManager
                    .hideSoftInputFromWindow(inputField.getWindowToken(),
                            0);
            suggestionList.setVisibility(View.GONE);
            inputField.setText(term);
            // The cursor is moved after the last character, and the try keeps a failure here from
            // stopping the search below.
            try {
                inputField.setSelection(term.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (context != null && !TextUtils.isEmpty(query)) {
                // Inside the result screen the search runs in place; elsewhere a new
                // SearchResultActivity is started with the term under the key "keyWord".
                if (context instanceof SearchResultActivity) {
                    // 如果当前是在搜索结果页面
                    ((SearchResultActivity) context).search(query);

                } else {
                    // 如果当前不是在搜索结果页面
                    final Intent intent = new Intent(
                            context,
                            SearchResultActivity.class);
                    intent.putExtra("keyWord", query);
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == clearButton) {
            // clear
            inputField.setText("");
        } else if (view == searchButton) {
            // 搜索
            AnalysisReporter.onClick("搜索_搜索按钮");

            // An empty field falls back to defaultHint, the hint set by setHint.
            String input = inputField.getText().toString();
            if (TextUtils.isEmpty(input)) {
                input = defaultHint;
            }
            performSearch(input);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        // Each suggestion row is read as a TextView, and its text becomes the search term.
        performSearch(((TextView) view).getText().toString());
    }

}
