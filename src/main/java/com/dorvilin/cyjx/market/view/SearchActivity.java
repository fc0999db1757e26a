/*
 * Runs the search entry screen: a search bar driven by SearchBarController above a two-tab pager
 * holding SearchHotFragment and SearchHistoryFragment. The "hotkey" extra becomes the bar's hint.
 * Focus goes to the text field, and a timer task fires about one second later. On each resume the
 * current tab's fragment gets onPageStart followed at once by onPageEnd, and MAgent is told of
 * every pause and resume.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.adapter.ShowViewPagerAdapter;
import com.dorvilin.cyjx.market.view.fragment.search.SearchBarController;
import com.dorvilin.cyjx.market.view.fragment.search.SearchHistoryFragment;
import com.dorvilin.cyjx.market.view.fragment.search.SearchHotFragment;

import java.util.ArrayList;
import java.util.Timer;

public class SearchActivity extends FragmentActivity {
    EditText searchEdit;
    private ListView listView;
    private ImageView clearButton;
    private TextView searchHint;
    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Button searchButton;
    private SearchBarController searchHelper;
    private String hotKey;
    private int num;

    private ShowViewPagerAdapter adapter;
    private ArrayList<Fragment> fragments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_hot2);

        listView = (ListView) findViewById(R.id.elv_show);
        searchEdit = (EditText) findViewById(R.id.input_content_edit);
        clearButton = (ImageView) findViewById(R.id.clean_content_image);

        searchHint = (TextView) findViewById(R.id.input_content_tv);
        backButton = (ImageView) findViewById(R.id.back_image);
        searchButton = (Button) findViewById(R.id.serach_btn);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        searchHelper = new SearchBarController(this,listView,searchEdit,clearButton,searchHint,searchButton);

        Intent intent = getIntent();
        num = intent.getIntExtra("num",0);
        hotKey = intent.getStringExtra("hotkey");
        searchHelper.setHint(hotKey);

        fragments  = new ArrayList<>();
        fragments.add(new SearchHotFragment());
        fragments.add(new SearchHistoryFragment());

        backButton.setOnClickListener(new  SearchBackClickListener(this, (byte) 0));

        if(adapter == null){
            // Fragments and titles pair by position: tab 0 is the hot list and tab 1 the history.
            adapter = new ShowViewPagerAdapter(getSupportFragmentManager(),fragments,new String[]{"搜索排行","搜索历史"});
        }
        viewPager.setAdapter(adapter);
        // A limit of 2 exceeds the single neighbour a two-page pager can have, so neither fragment
        // is torn down while off screen.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new SearchTabSelectedListener(this, viewPager));

        searchEdit.requestFocus();
        // java.util.Timer runs the task on its own background thread after 998 ms, not on the main
        // thread.
        new Timer().schedule(new ShowKeyboardTask2(this),998);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The slide transition is applied after the activity finishes.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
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

        if(viewPager == null){
            return;
        }

        int currentItem = viewPager.getCurrentItem();
        IPageStartEnd iPageStartEnd;
        // The list index matches the pager position, and both fragments must implement
        // IPageStartEnd or this cast throws.
        iPageStartEnd = (IPageStartEnd) fragments.get(currentItem);
        iPageStartEnd.onPageStart();
        iPageStartEnd.onPageEnd();

    }
}
