/*
 * Runs the search screen. The input box, clear icon, cancel text, search button and history list
 * are all handed to SearchBoxHelper. onCreate adds the history fragment into container_fragment,
 * focuses the input and schedules ShowKeyboardTask. showSearchResult stacks a result fragment over
 * it on the back stack and starts the search. setResultIntent records the intent that the caller
 * receives with RESULT_OK.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.fragment.search.GetAppSearchHistoryFragment;
import com.dorvilin.cyjx.market.view.fragment.search.GetAppSearchResultFragment;
import com.dorvilin.cyjx.market.view.fragment.search.SearchBoxHelper;

import java.util.Timer;

public class AppSearchActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView backIcon;
    private Button searchButton;
    private ImageView clearButton;
    private Intent resultIntent;
    private TextView cancelText;
    /**
     * When false, showSearchResult first pops the top back-stack entry, so a new search replaces
     * the previous result instead of stacking on it. The flag is reset to false after every
     * search.
     */
    private boolean fromHistory = false;
    private ListView historyList;
    private SearchBoxHelper searchHelper;
    EditText searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_app_search);
        this.historyList = (ListView) findViewById(R.id.list_history);
        this.searchInput = (EditText) findViewById(R.id.box_input);
        this.clearButton = (ImageView) findViewById(R.id.icon_search_clear);
        this.cancelText = (TextView) findViewById(R.id.text_cancel);
        this.backIcon = (ImageView) findViewById(R.id.icon_search_back);
        this.searchButton = (Button) findViewById(R.id.button_search);
        this.backIcon.setOnClickListener(this);
        this.searchHelper = new SearchBoxHelper(this, this.historyList, this.searchInput, this.clearButton, this.cancelText, this.searchButton);
        // Added without addToBackStack, so the history fragment stays underneath and back from a
        // result returns to it.
        getSupportFragmentManager().beginTransaction().add(R.id.container_fragment, new GetAppSearchHistoryFragment()).commit();
        this.searchInput.requestFocus();
        // The Timer runs ShowKeyboardTask on its own background thread after 998 ms.
        new Timer().schedule(new ShowKeyboardTask(this), 998);
    }

    public final void showSearchResult(String keyword) {
        GetAppSearchResultFragment resultFragment = new GetAppSearchResultFragment();
        if (!this.fromHistory) {
            // On the first search the back stack is empty and the pop does nothing. Both the pop
            // and the add below are queued on the manager and run in that order.
            getSupportFragmentManager().popBackStack();
        }
        getSupportFragmentManager().beginTransaction().add(R.id.container_fragment, resultFragment).addToBackStack(null).commit();
        // commit is asynchronous, so search is called before the fragment is attached to the
        // activity.
        resultFragment.search(keyword);
        this.fromHistory = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public final void setResultIntent(Intent intent) {
        this.resultIntent = intent;
        // RESULT_OK with this intent reaches the caller when the activity finishes.
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so any click here means back.
        onBackPressed();
    }
}
