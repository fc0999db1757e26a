/*
 * Shows one category as two tabs. onCreate reads the title, model id, second-level id and
 * upLevelPath extras. It builds a "latest" APPListFragment (mode 2) and a "ranking" one (mode 1),
 * each with a report key made from upLevelPath, the title and a suffix. Both are wired into a
 * ViewPager linked to a TabLayout. On pause, the visible fragment is asked to pause its downloads.
 * On resume, FragmentRefreshTask is posted after 500 ms.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.adapter.ShowViewPagerAdapter;
import com.dorvilin.cyjx.market.view.fragment.applist.APPListFragment;

import java.util.ArrayList;

public class AppSortActivity extends FragmentActivity implements View.OnClickListener {
    private Context appContext;
    ArrayList<Fragment> fragments;
    int modelId;
    private ShowViewPagerAdapter pagerAdapter;
    int secondLevelId;
    String title;
    TextView titleText;
    TextView backText;
    private TabLayout tabLayout;
    String upLevelPath;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String appKey;
        APPListFragment latestFragment;
        String listKey;
        APPListFragment orderFragment;
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_commonlist);
        Intent intent = getIntent();
        this.title = intent.getStringExtra("title");
        this.modelId = intent.getIntExtra("modelid", 0);
        this.secondLevelId = intent.getIntExtra("secondlevelid", 0);
        this.upLevelPath = intent.getStringExtra("upLevelPath");
        this.titleText = (TextView) findViewById(R.id.text_reviewlist_title);
        this.viewPager = (ViewPager) findViewById(R.id.layout_viewpager);
        this.backText = (TextView) findViewById(R.id.text_reviewlist_back);
        this.tabLayout = (TabLayout) findViewById(R.id.layout_tab);
        this.appContext = getApplicationContext();
        this.titleText.setText(this.title);
        this.fragments = new ArrayList();
        // Both branches build the same two fragments in the same order, with the same keys, so the
        // result does not depend on this test.
        if ("应用".equals(this.upLevelPath)) {
            appKey = this.upLevelPath + "_分类_" + this.title + "_最新列表";
            // For example, upLevelPath "应用" with title "T" gives "应用_分类_T_最新列表". Mode 2 goes to
            // index 0, which must match the first tab title, "最新".
            APPListFragment latestFragment2 = new APPListFragment(this.modelId, this.secondLevelId, 2, appKey);
            this.fragments.add(latestFragment2);
            listKey = this.upLevelPath + "_分类_" + this.title + "_排行列表";
            APPListFragment orderFragment2 = new APPListFragment(this.modelId, this.secondLevelId, 1, listKey);
            this.fragments.add(orderFragment2);
        } else {
            appKey = this.upLevelPath + "_分类_" + this.title + "_最新列表";
            latestFragment = new APPListFragment(this.modelId, this.secondLevelId, 2, appKey);
            this.fragments.add(latestFragment);
            listKey = this.upLevelPath + "_分类_" + this.title + "_排行列表";
            orderFragment = new APPListFragment(this.modelId, this.secondLevelId, 1, listKey);
            this.fragments.add(orderFragment);
        }
        if (this.pagerAdapter == null) {
            // The tab titles are matched to the fragments by position, so their order must follow
            // the fragments list.
            this.pagerAdapter = new ShowViewPagerAdapter(getSupportFragmentManager(), this.fragments, new String[]{"最新", "排行"});
        }
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // A limit of 2 keeps both pages alive, so switching tabs never destroys a fragment or its
        // loaded list.
        this.viewPager.setOffscreenPageLimit(2);
        // The listener is given the pager so that tab selections can drive page changes.
        this.tabLayout.setOnTabSelectedListener(new SortTabSelectedListener(this, this.viewPager));
        this.backText.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        keyEvent.getKeyCode();
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MAgent.onPause(this);
        if (this.viewPager != null) {
            // getCurrentItem is 0 or 1 here, which lines up with the two entries in fragments.
            APPListFragment listFragment = (APPListFragment) this.fragments.get(this.viewPager.getCurrentItem());
            if (listFragment != null) {
                listFragment.pauseDownloads();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MAgent.onResume(this);
        // The Handler binds to the main thread's looper, so the refresh task runs on the UI thread
        // half a second after resume.
        new Handler().postDelayed(new FragmentRefreshTask(this), 500);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_reviewlist_back) {
            finish();
        }
    }
}
