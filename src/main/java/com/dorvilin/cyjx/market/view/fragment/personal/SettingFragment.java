/*
 * Settings list inside PersonalActivity. initMenu picks the item names and icon array by login
 * state and rewrites static position fields, because the logged-out list has one row fewer (12
 * icons against 13) and every position from 5 on moves down by one. onItemClick compares the
 * clicked position with those fields to pick an action: clearing cache, sliding the menu panel,
 * starting a single update check, feedback, the about page or diagnostics. A Handler with
 * CheckResultCallback receives check results on the main thread.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvilin.cyjx.market.service.api.UpdateChecker;
import com.dorvilin.cyjx.market.util.FileUtils;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.util.RootChecker;
import com.dorvilin.cyjx.market.service.model.UserSession;
import com.dorvilin.cyjx.market.view.DiagnoseActivity;
import com.dorvilin.cyjx.market.view.FeedbackNewVersionActivity_;
import com.dorvilin.cyjx.market.view.PersonalActivity;

public class SettingFragment extends Fragment implements AdapterView.OnItemClickListener{

    ListView listView;

    /**
     * List positions of the actions; they are static, so initMenu's rewrite affects every
     * instance, and onItemClick is only correct after initMenu has run for the current login
     * state.
     */
    static int itemIdZero = 0;
    public static int itemIdOne = 1;
    public static int itemIdTwo = 2;
    public static int itemIdThree = 3;
    public static int itemIdFour = 4;
    public static int itemIdFive = 5;
    static int itemIdSix = 5;
    static int clearCacheItem = 6;
    static int menuItem = 7;
    static int diagnoseItem = 8;
    static int itemIdNine = 9;
    private static int rootItem = 10;
    static int itemIdEleven = 11;
    private static int feedbackItem = 11;
    private static int aboutItem = 12;
    TextView titleView;
    String[] itemNames;
    private PersonalActivity activity;
    private SettingListAdapter adapter;
    LinearLayout menuLayout;
    boolean rootChecking = false;
    /**
     * Icon per list position for the logged-in list, 13 entries.
     */
    int[] iconIds = new int[]{
        -1, 2130837799, 2130837808, 2130837806, 2130837801, 2130837802, 2130837800, 2130837805, 2130837804, -1,
        2130837807, 2130837803, 2130837798
    };
    /**
     * Keeps the 13-entry array so iconIds can be switched back after being replaced by the shorter
     * array.
     */
    private final int[] iconIdsWithRoot = iconIds;
    /**
     * The logged-in array minus its entry at position 5, so later icons line up with the shifted
     * positions.
     */
    private int[] iconIdsNoRoot = new int[]{
        -1, 2130837799, 2130837808, 2130837806, 2130837801, 2130837800, 2130837805, 2130837804, -1,
        2130837807, 2130837803, 2130837798
    };

    Handler handler = new Handler(new CheckResultCallback(this));

    final void initMenu() {
        titleView.setText(getActivity().getResources().getString(2131296572));
        if (!UserSession.getInstance().loggedIn) {
            itemNames = getResources().getStringArray(2131558403);
            // Logged out, every position from 5 up is one lower, e.g. clear cache moves from 6 to
            // 5 and about from 12 to 11.
            iconIds = iconIdsNoRoot;

            itemIdFive = 4;
            itemIdSix = 4;
            clearCacheItem = 5;
            menuItem = 6;
            itemIdNine = 8;
            rootItem = 9;
            itemIdEleven = 10;
            feedbackItem = 10;
            aboutItem = 11;
            diagnoseItem = 7;
        } else {
            iconIds = iconIdsWithRoot;
            itemIdFive = 5;
            itemIdSix = 5;
            clearCacheItem = 6;
            menuItem = 7;
            itemIdNine = 9;
            rootItem = 10;
            itemIdEleven = 11;
            feedbackItem = 11;
            aboutItem = 12;
            diagnoseItem = 8;
        }
        // The adapter is created after itemNames and iconIds are set and receives this fragment.
        adapter = new SettingListAdapter(this, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are checked in this order, so the first matching field wins.
        if (clearCacheItem == position) {
            FileUtils.clearCache(getActivity());
            // Only the clicked row's size label is reset to show the emptied cache.
            TextView cacheSize = (TextView) view.findViewById(2131493744);
            cacheSize.setText("0.00MB");
        } else if (menuItem == position) {
            animateMenu();
        } else if (rootItem == position) {
            // The flag is set before the check starts so further taps do nothing once one is
            // running.
            if (!rootChecking) {
                rootChecking = true;
                UpdateCheckListener listener = new UpdateCheckListener(this);
                UpdateChecker updateChecker = new UpdateChecker(listener);
                updateChecker.check();
            }
        } else if (feedbackItem == position) {
            startActivity(new Intent(getActivity(), FeedbackNewVersionActivity_.class));
        } else if (aboutItem == position) {
            // activity is set in onAttach; without it the page switch is skipped.
            if(activity != null){
                activity.switchPage(17);
            }
        } else if (diagnoseItem == position){
            if(activity != null){
                startActivity(new Intent(getActivity(), DiagnoseActivity.class));
            }
        }
    }

    final void checkRootPermission() {
        // A false result from the root request only shows a toast.
        if (!RootChecker.requestRoot()) {
            Toast.makeText(getActivity(), "无法获得root权限", Toast.LENGTH_SHORT).show();
        }
    }

    final void checkSuRootPermission() {
        if (!RootChecker.requestRootBySu()) {
            Toast.makeText(getActivity(), "无法获得root权限", Toast.LENGTH_SHORT).show();
        }
    }

    final void toggleMenu() {
        animateMenu();
    }

    private void animateMenu() {
        // A hidden panel is made visible and slides up from one own-height below over 100 ms; a
        // visible one slides down and is hidden when the animation ends; an INVISIBLE panel is
        // left alone.
        if (menuLayout.getVisibility() == View.GONE) {
            Animation menuSlide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
            );
            menuSlide.setDuration(100);
            AccelerateInterpolator interpolator = new AccelerateInterpolator();
            menuSlide.setInterpolator(interpolator);
            // Made visible before starting so the slide-in is drawn.
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.startAnimation(menuSlide);
        } else if (menuLayout.getVisibility() == View.VISIBLE) {
            Animation menuSlide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f
            );
            menuSlide.setDuration(100);
            AccelerateInterpolator interpolator = new AccelerateInterpolator();
            menuSlide.setInterpolator(interpolator);
            menuSlide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hidden only at the end so the slide-out stays on screen while it runs.
                    menuLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            menuLayout.startAnimation(menuSlide);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = (PersonalActivity) activity;
        super.onAttach(activity);
    }

    final void onBackPressed() {
        // A synthetic back key-down lets the activity handle it like the hardware key.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same page name as onResume so the statistics events pair up.
        PageStatistics.onPageEnd("个人中心-设置");
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.onPageStart("个人中心-设置");
    }
}
