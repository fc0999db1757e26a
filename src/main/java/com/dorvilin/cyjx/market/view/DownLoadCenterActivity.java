/*
 * Download center screen with three pages (downloads, updates, installed apps) in a ViewPager
 * linked to a TabLayout. onCreate may start a download from the intent's data string or from a
 * passed AppSummary, chooses the start page from the intent and the current task counts, and
 * prepares the slide animations for the edit bars. Edit mode is tracked by normalMode together
 * with the static APPDownloadService.isRunning flag. Its select, install, delete and start actions
 * go to the adapter of the download page at index 0. Download, install and uninstall callbacks
 * from the base class recount the tab titles from static task and package maps. Leaving either
 * returns a result to a running HomeActivity or relaunches the app by package name.
 */
package com.dorvilin.cyjx.market.view;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.api.ConfigFetcher;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.BadgeUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.RightSlipClose;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.fragment.download.DownLoadFragment;
import com.dorvilin.cyjx.market.view.fragment.download.InstalledFragment;
import com.dorvilin.cyjx.market.view.fragment.download.UpdateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载中心页面
 */
public class DownLoadCenterActivity extends ReceiverFragmentActivity implements
        TabLayout.OnTabSelectedListener, View.OnClickListener {

    private View backView;
    private View bottomBar, topBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View titleBar;
    private TextView selectAllText;
    private View pauseButton;
    private View manageButton;
    private DownLoadPagerAdapter pagerAdapter;
    private TextView selectedCountText;
    private View checkAllView;
    private View deleteView, cancelView;

    private Animation topInAnim, bottomInAnim, bottomOutAnim, topOutAnim;
    private String cancelLabel, editLabel;

    /**
     * startPosition is the page index (0 downloads, 1 updates, 2 installed); notifyId is the
     * notification cancelled before a passed app is downloaded, and it defaults to 0 when the
     * extra is absent.
     */
    private int startPosition, notifyId;
    /**
     * Taken from the "num" extra and handed back as the result code by exitWithResult.
     */
    int itemCount;
    private AppSummary selectedApp;
    /**
     * onCreate fixes the order as 0 DownLoadFragment, 1 UpdateFragment, 2 InstalledFragment, and
     * the click, edit and result code below reaches pages by these indexes.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * True outside edit mode; enterEditMode and exitEditMode only show the bars and play the
     * animations when this actually changes.
     */
    private boolean normalMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadcenter);
        // 检测是否是从通知栏进入的下载任务
        Intent intente = getIntent();
        // A non-null data string is taken as a task URI; it becomes a DownloadTask and starts at
        // once, before any view is set up.
        String uri = intente.getDataString();
        if (uri != null) {
            DownloadTask task = new DownloadTask(uri);
            APPDownloadService.startTask(this, task);
        }
        // 默认情况下点击更新进来
        String apkupdatenotify = intente.getStringExtra("APPUpdateNotify_key");
        // TextUtils.equals accepts a null extra without throwing, so a config request is made only
        // when the extra holds exactly the value "APPUpdateNotify_key".
        if (TextUtils.equals(apkupdatenotify, "APPUpdateNotify_key")) {
            ConfigFetcher temp = new ConfigFetcher();
            temp.requestConfig(null);
        }

        // 初始化组件们
        titleBar = findViewById(R.id.base_top_bar_outer_layout);
        backView = findViewById(R.id.top_bar_back_button);
        manageButton = findViewById(R.id.manage_button);
        bottomBar = findViewById(R.id.down_manager_bottom_bar);
        topBar = findViewById(R.id.down_manager_top_bar);
        selectAllText = (TextView) findViewById(R.id.select_all_text);
        selectedCountText = (TextView) findViewById(R.id.selected_count_text);
        pauseButton = findViewById(R.id.pause_button);
        checkAllView = findViewById(R.id.down_manager_top_check_layout);
        deleteView = findViewById(R.id.down_manager_top_delete_layout);
        cancelView = findViewById(R.id.down_manager_top_cancel_layout);

        tabLayout = (TabLayout) findViewById(R.id.down_manager_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.down_manager_view_pager);

        // 标签栏
        String[] tabTitles = getResources().getStringArray(R.array.tab_titles);
        Resources r = getResources();
        editLabel = r.getString(R.string.download_center_edit_label);
        cancelLabel = r.getString(R.string.comm_cancel);

        // The insertion order defines the page indexes that startPosition and the tab positions
        // refer to.
        fragments.add(new DownLoadFragment());
        fragments.add(new UpdateFragment());
        fragments.add(new InstalledFragment());
        pagerAdapter = new DownLoadPagerAdapter(this, getSupportFragmentManager(), tabTitles,
                fragments);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // onTabSelected also moves the pager and updates the manage button, so it runs in addition
        // to the pager link.
        tabLayout.setOnTabSelectedListener(this);

        // 注册点击事件
        backView.setOnClickListener(this);
        manageButton.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        checkAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // 右滑关闭
        RightSlipClose close = new RightSlipClose(viewPager, new DownLoadSlideListener(this));
        viewPager.setOnTouchListener(close);

        // 根据传入的start信息决定显示哪一页
        // 如果从头过来的是APP对象的话则直接加载该APP
        Intent intent = getIntent();
        startPosition = intent.getIntExtra("position", 0);
        notifyId = intent.getIntExtra("notifyId", 0);
        selectedApp = (AppSummary) intent.getSerializableExtra("AppSummary");
        itemCount = intent.getIntExtra("num", 0);

        // A passed app always has some action: position 1 places it in UpdateFragment's static
        // pendingItem, and any other position cancels notification notifyId and starts its
        // download right away.
        if (selectedApp != null) {
            if (startPosition == 1) {
                // 升级
                UpdateFragment.pendingItem = selectedApp;
            } else {
                // 下载
                NotificationManager manager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
                DownloadTask task = new DownloadTask(selectedApp);
                APPDownloadService.startTask(this, task);
            }
        }
        // Only for the download page: with no download tasks go to update, and then with no update
        // tasks go to installed: 0 downloads, 0 updates gives 2; 3 downloads, 0 updates stays 0.
        if (startPosition == 0) {
            if (APPDownloadService.getDownloadingTasks().size()
                    + APPDownloadService.getDownloadedTasks().size() == 0) {
                startPosition = 1;
            }
            // The returned instance is discarded; only the call is made before the static
            // updateTasks map is read.
            UserAccount.getInstance();
            if (startPosition == 1 && UserAccount.updateTasks.size() == 0) {
                startPosition = 2;
            }
        }
        // false jumps straight to the chosen page without a scroll animation.
        viewPager.setCurrentItem(startPosition, false);

        topInAnim = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.top_in_anim);
        bottomInAnim = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.bottom_in_anim);
        bottomOutAnim = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.bottom_out_anim);
        topOutAnim = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.top_out_anim);

        // animateView only attaches listeners. The in animations get state true and the out
        // animations get false, and they play later in enterEditMode and exitEditMode.
        animateView(topInAnim, topBar, true);
        animateView(bottomInAnim, bottomBar, true);
        animateView(topOutAnim, topBar, false);
        animateView(bottomOutAnim, bottomBar, false);

        // Sets the counts on the tabs once at start; later the download and install callbacks call
        // it again.
        updateTabTitles();
    }

    @Override
    protected final void downloadBegin() {
        updateTabTitles();
    }

    @Override
    protected final void downloadComplete() {
        updateTabTitles();
    }

    @Override
    protected final void installSuccess() {
        updateTabTitles();
        // Only the page on screen is refreshed. For example, an install finishing while page 2 is
        // shown runs only InstalledFragment.refreshList, and the other pages keep their lists.
        int currentPage = viewPager.getCurrentItem();
        if (fragments.get(currentPage) instanceof DownLoadFragment) {
            ((DownLoadFragment) fragments.get(currentPage)).refreshList();
        } else if (fragments.get(currentPage) instanceof UpdateFragment) {
            ((UpdateFragment) fragments.get(currentPage)).refreshList();
        } else if (fragments.get(currentPage) instanceof InstalledFragment) {
            ((InstalledFragment) fragments.get(currentPage)).refreshList();
        }
    }

    @Override
    protected final void uninstallSuccess() {
        updateTabTitles();
        // Same as installSuccess: update the counts, then refresh only the visible page.
        int currentPage = viewPager.getCurrentItem();
        if (fragments.get(currentPage) instanceof DownLoadFragment) {
            ((DownLoadFragment) fragments.get(currentPage)).refreshList();
        } else if (fragments.get(currentPage) instanceof UpdateFragment) {
            ((UpdateFragment) fragments.get(currentPage)).refreshList();
        } else if (fragments.get(currentPage) instanceof InstalledFragment) {
            ((InstalledFragment) fragments.get(currentPage)).refreshList();
        }
    }

    /**
     * Registers a VisibilityAnimationListener that holds the view and the flag, without starting
     * anything. Each Animation keeps only the last listener set, so each of the four animations is
     * bound to a single bar.
     */
    private void animateView(Animation animation, final View view, final boolean state) {
        animation.setAnimationListener(new VisibilityAnimationListener(this, state, view));
    }

    /**
     * The out animations and the adapter reset run only when leaving edit mode, but normalMode and
     * isRunning are reset on every call. That makes the call from onTabSelected harmless when not
     * editing.
     */
    private void exitEditMode() {
        if (!normalMode) {
            // 退出编辑状态
            if (topOutAnim != null && bottomOutAnim != null) {
                bottomBar.startAnimation(bottomOutAnim);
                topBar.startAnimation(topOutAnim);
            }

            if (fragments.get(0) instanceof DownLoadFragment) {
                DownLoadFragment downLoadFragment = (DownLoadFragment) fragments.get(0);
                // The adapter is checked for null before use; without a DownLoadFragment adapter
                // only the bars and flags change.
                if (downLoadFragment.adapter != null) {
                    downLoadFragment.adapter.setEditMode(false);
                    downLoadFragment.adapter.deselectAll();
                }
            }
        }
        normalMode = true;
        APPDownloadService.isRunning = false;
    }

    /**
     * 编辑操作
     */
    public final void enterEditMode() {

        // The bars are made visible before their in animations start, so the animations play on
        // shown views.
        if (normalMode) {
            // 进入编辑状态时显示各个按钮
            bottomBar.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.VISIBLE);

            if (bottomInAnim != null && topInAnim != null) {
                bottomBar.startAnimation(bottomInAnim);
                topBar.startAnimation(topInAnim);
            }

            // 编辑状态时显示为取消文字
            selectAllText.setText(cancelLabel);

            if (fragments.get(0) != null && fragments.get(0) instanceof DownLoadFragment) {
                DownLoadFragment downLoadFragment = (DownLoadFragment) fragments.get(0);
                if (downLoadFragment.adapter != null) {
                    downLoadFragment.adapter.setEditMode(true);
                    downLoadFragment.adapter.selectAll();
                }
            }
        }
        normalMode = false;
        // While editing, the shared flag stays true until exitEditMode or onDestroy clears it.
        APPDownloadService.isRunning = true;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The back button behaves like the system back key: both go through exitWithResult with
        // itemCount.
        if (id == R.id.top_bar_back_button) {
            exitWithResult(itemCount);

        } else if (id == R.id.manage_button) {
            enterEditMode();

        } else if (id == R.id.select_all_text) {
            // 根据文字显示的情况判断应该做什么
            if (cancelLabel.equals(selectAllText.getText().toString())) {
                selectAllText.setText(editLabel);
                if (fragments.get(0) instanceof DownLoadFragment) {
                    DownLoadFragment downLoadFragment = (DownLoadFragment) fragments.get(0);
                    if (downLoadFragment.adapter != null) {
                        downLoadFragment.adapter.deselectAll();
                    }
                }
            } else {
                selectAllText.setText(cancelLabel);
                if (fragments.get(0) instanceof DownLoadFragment) {
                    DownLoadFragment downLoadFragment = (DownLoadFragment) fragments.get(0);
                    if (downLoadFragment.adapter != null) {
                        downLoadFragment.adapter.selectAll();
                    }
                }
            }
        } else if (id == R.id.pause_button) {
            exitEditMode();

        } else if (id == R.id.down_manager_top_check_layout) {
            if (fragments.get(0) instanceof DownLoadFragment) {
                DownLoadFragment downLoadFragment = (DownLoadFragment) fragments.get(0);
                if (downLoadFragment.adapter != null) {
                    downLoadFragment.adapter.installSelected();
                }
            }

        } else if (id == R.id.down_manager_top_delete_layout) {
            if (fragments.get(0) instanceof DownLoadFragment) {
                DownLoadFragment downLoadFragment = (DownLoadFragment) fragments.get(0);
                if (downLoadFragment.adapter != null) {
                    downLoadFragment.adapter.showDeleteDialog();
                }
            }

        } else if (id == R.id.down_manager_top_cancel_layout) {
            if (fragments.get(0) instanceof DownLoadFragment) {
                DownLoadFragment downLoadFragment = (DownLoadFragment) fragments.get(0);
                if (downLoadFragment.adapter != null) {
                    downLoadFragment.adapter.startSelected();
                }
            }

        } else if (id == R.id.down_mannager_update_all_btn && fragments.get(1) instanceof UpdateFragment) {
            fragments.get(1);
        }
    }

    /**
     * Builds the label from the count, for example 3 gives "已选择3项"; the null check skips the call
     * if the view was not found.
     */
    public final void setSelectedCount(final int count) {
        if (selectedCountText != null) {
            selectedCountText.setText("已选择" + count + "项");
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int selectedTab = tab.getPosition();
        // 记录统计
        if (selectedTab == 0) {
            AnalysisReporter.onClick("下载中心_下载");
        } else if (selectedTab == 1) {
            AnalysisReporter.onClick("下载中心_更新");
        } else if (selectedTab == 2) {
            AnalysisReporter.onClick("下载中心_已安装");
        }
        viewPager.setCurrentItem(selectedTab);
        // Edit mode only acts on the download page, so leaving it ends edit mode and hides the
        // manage button.
        if (selectedTab != 0) {
            exitEditMode();
            manageButton.setVisibility(View.GONE);
        } else {
            manageButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}

    @Override
    protected void onPause() {
        super.onPause();
        MAgent.onPause(this);
        // When the screen pauses, the launcher badge is set to the number of pending updates.
        BadgeUtil.setBadgeCount(this, UserAccount.updateTasks.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared flag so it does not stay true if the screen is destroyed while
        // editing.
        APPDownloadService.isRunning = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the update page at index 1.
        if (fragments.get(1) instanceof UpdateFragment) {
            ((UpdateFragment) fragments.get(1)).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 更新标签的标题文字
     */
    public final void updateTabTitles() {

        // Downloads count both running and finished tasks, and installed counts user plus system
        // packages. For example, 2 downloading and 1 downloaded give "下载 3", and a zero count
        // shows the bare label. The code assumes all three tabs exist.
        int downloadCount =
                APPDownloadService.getDownloadingTasks().size()
                        + APPDownloadService.getDownloadedTasks().size();
        int updateCount = UserAccount.updateTasks.values().size();
        int installCount =
                UserAccount.userPackages.values().size() + UserAccount.systemPackages.values().size();

        if (downloadCount > 0) {
            tabLayout.getTabAt(0).setText("下载 " + downloadCount);
        } else {
            tabLayout.getTabAt(0).setText("下载");
        }
        if (updateCount > 0) {
            tabLayout.getTabAt(1).setText("更新 " + updateCount);
        } else {
            tabLayout.getTabAt(1).setText("更新");
        }
        if (installCount > 0) {
            tabLayout.getTabAt(2).setText("已安装 " + installCount);
        } else {
            tabLayout.getTabAt(2).setText("已安装");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        exitWithResult(itemCount);
    }

    /**
     * If HomeActivity reports it is running, the result code is itemCount with the starting
     * intent; otherwise the app is relaunched by its own package name. Both paths finish, and the
     * transition set afterwards applies to this screen closing.
     */
    final void exitWithResult(int itemCount) {
        // 如若主界面已创建，则返回到主界面
        if (HomeActivity.isRunning) {
            setResult(itemCount, getIntent());
        } else {
            // 否则启动主界面后再销毁当前界面
            String pkg = getPackageName();
            AndroidUtil.launchAppByPackage(this, pkg);
        }
        finish();
        overridePendingTransition(R.anim.down_center_exit_in_animation,
                R.anim.down_center_exit_out_animation);
    }

}
