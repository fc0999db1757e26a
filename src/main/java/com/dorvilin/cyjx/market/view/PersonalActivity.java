/*
 * Hosts the personal-centre screens as fragments in one container, chosen by an integer index
 * through navigateTo. onCreate reads the starting index and context from the intent extras and
 * shows that index as the root. Later navigateTo calls push pages onto the back stack through
 * replaceFragment. The Back key pops that stack and, once it is empty, finishWithResult returns
 * the "position" extra as the result code along with the login flag. Some indices show no fragment
 * and instead finish the activity or open SettingActivity.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.UserProfile;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.view.fragment.personal.ApkListFragment;
import com.dorvilin.cyjx.market.view.fragment.personal.AppListFragment;
import com.dorvilin.cyjx.market.view.fragment.personal.ChangePasswordFragment;
import com.dorvilin.cyjx.market.view.fragment.personal.ChangePasswordSucessFragment;
import com.dorvilin.cyjx.market.view.fragment.personal.FindPasswordFragment;
import com.dorvilin.cyjx.market.view.fragment.personal.LoginFragment;
import com.dorvilin.cyjx.market.view.fragment.personal.OtherUserFragment;
import com.dorvilin.cyjx.market.view.fragment.personal.PersonalCenterFragment;
import com.dorvilin.cyjx.market.view.fragment.personal.RegisterFragment;
import com.dorvilin.cyjx.market.view.fragment.personal.SubjectFragment;

import java.util.ArrayList;
import java.util.List;

public class PersonalActivity extends FragmentActivity implements View.OnClickListener {

    public String title = "";

    public Boolean isSelected = false;

    /**
     * Sent back to the caller as "login_success" by both finishing paths.
     */
    public Boolean loginSuccess = false;

    public Boolean isRefreshing = false;

    public boolean exitAll = false;

    /**
     * Snapshot of the UserAccount.userPackages values, rebuilt on every resume.
     */
    private List<AppInfo> collectedApps = new ArrayList<AppInfo>();

    public int pageIndex = 0;

    public String pageName = "";

    public UserProfile user = new UserProfile();

    /**
     * Index of the root screen; replaceFragment compares against it to decide whether a fragment
     * becomes the root or a pushed page.
     */
    public int fragmentNum;

    public int pageType = 0; // 0:个人中心 1:他的个人中心

    public String pageTitle = "个人中心";

    public int currentUserId = 0;

    RelativeLayout container;

    private FragmentManager fragmentManager;

    /**
     * Not a screen index: it holds the "position" extra, which finishWithResult returns as the
     * result code.
     */
    int resultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pager);
        container = (RelativeLayout) findViewById(R.id.common_container);
        // The extras supply the result code ("position"), the viewed user's uid ("fromuid"), page
        // type, root index, title and exit flag; missing ints default to 0 and a missing title
        // stays null.
        resultCode = getIntent().getIntExtra("position", 0);
        user.uid = getIntent().getIntExtra("fromuid", 0);
        pageType = getIntent().getIntExtra("type", 0);
        fragmentNum = getIntent().getIntExtra("fragmentNum", 0);
        title = getIntent().getStringExtra("title");
        exitAll = getIntent().getBooleanExtra("exitall", false);
        // The logged-in uid, kept apart from user.uid, which holds the viewed user from "fromuid".
        currentUserId = UserAccount.getInstance().uid;

        if (pageType == 1) {
            pageTitle = "用户中心";
        }
        // Must be assigned before navigateTo, because replaceFragment uses it.
        fragmentManager = this.getSupportFragmentManager();
        // With the default index 0 no branch matches, so no fragment is shown.
        navigateTo(fragmentNum);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MAgent.onPause(PersonalActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        collectedApps.clear();
        collectedApps.addAll(UserAccount.userPackages.values());
        MAgent.onResume(PersonalActivity.this);
    }

    /**
     * Marks the intent with isClose true and the login flag, returns it under resultCode, then
     * plays the left-in/left-out transition after finishing.
     */
    private void finishWithResult() {
        Intent intent = getIntent();
        intent.putExtra("isClose", true);
        intent.putExtra("login_success", loginSuccess);
        setResult(resultCode, intent);
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Dispatch by index: 1 personal centre, 3 register, 4 login, 6 and 7 another user's page with
     * follow type 0 or 1, 10/11/12/16 app lists of type 0/1/2/4, 13 installed APKs, 18 and 19
     * password change and its success page, 20 and 21 password recovery with the index as type, 22
     * subjects. Index 5 finishes with result code 3, 14 opens SettingActivity over this screen, 15
     * finishes through finishWithResult, and any other value does nothing.
     */
    public final void navigateTo(int currentIndex) {
        if (3 == currentIndex) {
            replaceFragment(new RegisterFragment(), currentIndex);
        } else if (4 == currentIndex) {
            replaceFragment(new LoginFragment(), currentIndex);
        } else if (5 == currentIndex) {
            Intent intent = getIntent();
            intent.putExtra("login_success", loginSuccess);
            // Unlike finishWithResult, this path uses the fixed code 3, adds no isClose flag and
            // plays no custom transition.
            setResult(3, intent);
            finish();
        } else if (6 == currentIndex) {
            // Pages 6 and 7 build the same bundle of title and exit flag and differ only in follow
            // type.
            OtherUserFragment fragment = new OtherUserFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putBoolean("exitall", exitAll);
            fragment.setArguments(bundle);
            fragment.setFollowType(0);
            replaceFragment(fragment, currentIndex);
        } else if (7 == currentIndex) {
            OtherUserFragment fragment = new OtherUserFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putBoolean("exitall", exitAll);
            fragment.setArguments(bundle);
            fragment.setFollowType(1);
            replaceFragment(fragment, currentIndex);
        }

        // 个人界面应用列表
        else if (10 == currentIndex) {
            AppListFragment fragment = new AppListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("fromWherePager", "个人中心_收藏的应用");
            bundle.putInt("type", 0);
            fragment.setArguments(bundle);
            replaceFragment(fragment, currentIndex);
        } else if (11 == currentIndex) {
            AppListFragment fragment = new AppListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("fromWherePager", "个人中心_分享的应用");
            bundle.putInt("type", 1);
            fragment.setArguments(bundle);
            replaceFragment(fragment, currentIndex);
        } else if (12 == currentIndex) {
            AppListFragment fragment = new AppListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("fromWherePager", "个人中心_下载的应用");
            bundle.putInt("type", 2);
            fragment.setArguments(bundle);
            replaceFragment(fragment, currentIndex);
        } else if (13 == currentIndex) {
            ApkListFragment fragment = new ApkListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("fromWherePager", "个人中心_安装的应用");
            fragment.setArguments(bundle);
            replaceFragment(fragment, currentIndex);
        }
        else if (22 == currentIndex) {
            SubjectFragment fragment = new SubjectFragment();
            replaceFragment(fragment, currentIndex);

        } else if (15 == currentIndex) {
            finishWithResult();
        }
        // 设置
        else if (14 == currentIndex) {
            Intent intentSetting = new Intent(PersonalActivity.this,
                    SettingActivity.class);
            startActivity(intentSetting);
        }
        else if (16 == currentIndex) {
            AppListFragment fragment = new AppListFragment();
            Bundle bundle = new Bundle();
            // Uses the same source label as index 13, but loads an AppListFragment of type 4.
            bundle.putString("fromWherePager", "个人中心_安装的应用");
            bundle.putInt("type", 4);
            fragment.setArguments(bundle);
            replaceFragment(fragment, currentIndex);
        }
        // 修改密码
        else if (18 == currentIndex) {
            ChangePasswordFragment fragment = new ChangePasswordFragment();
            replaceFragment(fragment, currentIndex);
        }
        // 修改成功
        else if (19 == currentIndex) {
            ChangePasswordSucessFragment fragment = new ChangePasswordSucessFragment();
            replaceFragment(fragment, currentIndex);
        }
        else if (20 == currentIndex) {
            FindPasswordFragment fragment = new FindPasswordFragment();
            fragment.setType(20);
            replaceFragment(fragment, currentIndex);
        }
        else if (21 == currentIndex) {
            FindPasswordFragment fragment = new FindPasswordFragment();
            fragment.setType(21);
            replaceFragment(fragment, currentIndex);
        } else if (1 == currentIndex) {
            replaceFragment(new PersonalCenterFragment(), currentIndex);
        }
    }

    private void replaceFragment(Fragment fragment, int currentIndex) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Showing the root index resets navigation: the fragment is tagged "home" and every
        // back-stack entry is popped, so Back then finishes the activity. Any other index is
        // tagged "type" and pushed. For example, root 1 followed by navigateTo(18) leaves one
        // entry, which the first Back press removes.
        if (currentIndex == fragmentNum) {
            transaction.replace(R.id.pager_container,
                    fragment, "home");
            int entry = this.getSupportFragmentManager()
                    .getBackStackEntryCount();
            for (int i = 0; i < entry; i++) {
                this.getSupportFragmentManager().popBackStack();
            }
        } else {
            transaction.replace(R.id.pager_container, fragment, "type");
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back pops one pushed page while any remain; once the stack is empty every
                // remaining branch ends in finishWithResult, so the key is always consumed.
                Fragment cur = getSupportFragmentManager()
                        .findFragmentByTag("home");
                if (getSupportFragmentManager()
                        .getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                    return true;
                } else if (cur != null) {
                    finishWithResult();
                    return true;
                } else if (getSupportFragmentManager()
                        .getBackStackEntryCount() == 0) {
                    finishWithResult();
                    return true;
                } else if (getSupportFragmentManager()
                        .getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                    return true;
                }
            // Every other key goes to the default handling.
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Implements the click interface without taking any action.
     */
    @Override
    public void onClick(View v) {

    }
}
