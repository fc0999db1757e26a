/*
 * Shows a user's app list in two tabs, apps and games, each an AppListFragment in a ViewPager
 * linked to a TabLayout. onCreate copies the intent's source label, list type and user into both
 * fragments' arguments, adding the "soft" and "game" tab keys. onResume starts download updates
 * only on the visible tab's fragment, and onPause stops them on both. The fragment list therefore
 * has to keep soft at index 0 and game at index 1.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.UserProfile;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.fragment.personal.AppListFragment;

import java.util.ArrayList;
import java.util.List;

public class PersonalAppListActivity extends FragmentActivity implements View.OnClickListener {
    private TextView backButton;
    private TextView titleView;
    private String title;
    private int appType;
    private String fromWhere;
    private UserProfile user;
    private TabLayout tabLayout;
    public ViewPager viewPager;
    private PersonalPagerAdapter pagerAdapter;
    private String currentTab = "soft";
    List<Fragment> fragments = new ArrayList<>();
    public int appCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_app_list);
        Intent intent = getIntent();
        appCount = intent.getIntExtra("appCount", 0);
        title = intent.getStringExtra("title");
        appType = intent.getIntExtra("type", 0);
        fromWhere = intent.getStringExtra("fromWherePager");
        user = (UserProfile) intent.getSerializableExtra("user");
        // A null or empty title falls back to "应用列表".
        if (TextUtils.isEmpty(title)) {
            title = "应用列表";
        }

        backButton = (TextView) this.findViewById(R.id.back);
        titleView = (TextView) this.findViewById(R.id.title);
        tabLayout = (TabLayout) this.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) this.findViewById(R.id.personal_pager);
        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        titleView.setText(title);

        AppListFragment softFragment = new AppListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fromWherePager", fromWhere);
        bundle.putInt("type", appType);
        // Only the first tab gets the "boolean" flag set to true; the game tab leaves it unset.
        bundle.putBoolean("boolean", true);
        bundle.putString("tab", "soft");
        bundle.putSerializable("user", user);
        softFragment.setArguments(bundle);
        fragments.add(softFragment);

        AppListFragment gameFragment = new AppListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("fromWherePager", fromWhere);
        bundle2.putInt("type", appType);
        bundle2.putString("tab", "game");
        bundle2.putSerializable("user", user);
        gameFragment.setArguments(bundle2);
        fragments.add(gameFragment);

        // Tab titles follow the fragment order: "应用" for soft, "游戏" for game.
        pagerAdapter = new PersonalPagerAdapter(this, getSupportFragmentManager(), fragments, new String[] {
                "应用", "游戏"
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PersonalPageChangeListener(
                this, (byte) 0));
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onClick(View v) {
        if (R.id.back == v.getId()) {
            finish();
        }

    }

    @Override
    protected void onResume() {
        // Only the visible page's fragment is restarted, and only when both tabs exist; these
        // calls run before super.onResume.
        if (viewPager != null && fragments.size() == 2) {
            if (viewPager.getCurrentItem() == 0) {
                ((AppListFragment) fragments.get(0)).startDownloadUpdate();
            } else if (1 == viewPager.getCurrentItem()) {
                ((AppListFragment) fragments.get(1)).startDownloadUpdate();
            }
        }
        super.onResume();
        MAgent.onResume(PersonalAppListActivity.this);
    }

    @Override
    protected void onPause() {
        // Both fragments are stopped whichever tab is showing, before super.onPause.
        if (fragments != null || fragments.size() == 2) {
            (((AppListFragment) fragments.get(0))).stopDownloadUpdate();
            (((AppListFragment) fragments.get(1))).stopDownloadUpdate();
        }
        super.onPause();
        MAgent.onPause(PersonalAppListActivity.this);

    }

}
