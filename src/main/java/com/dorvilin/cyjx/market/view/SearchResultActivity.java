/*
 * Shows search results for the "keyWord" extra. It puts the word in a search bar driven by
 * SearchBarController, adds a SearchResultFragment to fragment_container and starts the search
 * through the controller. search passes a keyword on to that fragment. Each onRestart runs
 * SearchResultLoadTask on the shared thread pool, and the back image hides the soft keyboard and
 * closes with a slide transition.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.ThreadManager.ThreadPoolManager;
import com.dorvilin.cyjx.market.view.fragment.search.SearchBarController;
import com.dorvilin.cyjx.market.view.fragment.search.SearchResultFragment;

public class SearchResultActivity extends FragmentActivity implements View.OnClickListener{

    public SearchBarController searchHelper;
    private EditText searchEdit;
    private ImageView backButton;
    private String keyWord;
    private TextView hintText;
    private ListView listView;
    private Button searchButton;
    private ImageView clearButton;

    private SearchResultFragment resultFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_result);


        listView = (ListView) findViewById(R.id.elv_show);
        searchEdit = (EditText) findViewById(R.id.input_content_edit);
        clearButton = (ImageView) findViewById(R.id.clean_content_image);
        hintText = (TextView) findViewById(R.id.input_content_tv);
        backButton = (ImageView) findViewById(R.id.back_image);
        searchButton = (Button) findViewById(R.id.serach_btn);

        searchHelper = new SearchBarController(
                this,listView,searchEdit,
                clearButton,hintText,searchButton);

        Intent intent  = getIntent();
        keyWord = intent.getStringExtra("keyWord");
        // Concatenation turns a missing extra into the text "null".
        searchEdit.setText(""+keyWord);
        backButton.setOnClickListener(this);
        resultFragment = new SearchResultFragment();
        // commit only schedules the transaction, so the fragment is attached on a later pass of
        // the main thread, not at this line.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,resultFragment).commit();

        searchHelper.performSearch(keyWord);
    }

    public final void search(String keyWord){
        // Relies on onCreate having created resultFragment.
        resultFragment.search(keyWord);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MAgent.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on each return from the stopped state but not on first creation, since onRestart is
        // not called then.
        ThreadPoolManager.getInstance()
                .getThreadPoolProxy().execute(new SearchResultLoadTask(this));
    }

    @Override
    public void onClick(View v) {
        if(R.id.back_image == v.getId()){
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            // Uses the edit field's window token to dismiss the keyboard before the activity
            // closes.
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
        }
    }
}
