/*
 * Builds the home screen: a pull-to-refresh list with a banner header and a footer, backed by a
 * HomeAdapter over dataItems, plus a top bar whose plain and scrolled variants cross-fade.
 * onCreateView renders cached JSON from preferences when there is any, and otherwise requests data
 * through loadHomeData. Helper classes reach its state through the static accessors and
 * package-private fields. One clickLocked flag lets a single tap act until onResume or the tapped
 * branch clears it. Scanner results come back through onActivityResult.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.api.FilterCallback;
import com.dorvilin.cyjx.market.service.api.InstalledAppsRequest;
import com.dorvilin.cyjx.market.service.callback.LifecycleCallback;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.model.AdItem2;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.DownloadStateUpdate;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.SpUtils;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.DownLoadCenterActivity;
import com.dorvilin.cyjx.market.view.HomeActivity;
import com.dorvilin.cyjx.market.view.MipcaActivityCapture;
import com.dorvilin.cyjx.market.view.SearchActivity;
import com.dorvilin.cyjx.market.view.adapter.home.HomeAdapter;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;
import com.dorvilin.cyjx.market.view.holder.homeview.HomeViewHolder_Head;
import com.dorvilin.cyjx.market.view.holder.homeview.ListTopViewHolder;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;
import com.dorvilin.cyjx.market.view.widget.homerefresh.PullRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends HYBaseFragment implements View.OnClickListener, LifecycleCallback, IPageStartEnd {
    /**
     * Static, so it is shared by every instance; onCreateView rescales it together with
     * designHeight each time a view is created.
     */
    public static int designWidth = 450;
    public static int designHeight = 720;
    // 二维码识别回调标识
    private static final int REQUEST_CODE = 100;
    Animation fadeInAnimation;
    Context appContext;
    Resources resources;
    int headerHeight;
    PullRefreshListView refreshListView;
    ListView listView;
    private ImageView closeTipButton, downloadButton, downloadButtonScrolled, scanButton;
    private TextView refreshTipButton, openSettingsButton;
    private LinearLayout accessibilityTipLayout;
    private ImageView expandArrow;
    LinearLayout expandPanel;
    public CircleImageView userAvatar;
    public CircleImageView userAvatarAlt;
    HomeAdapter homeAdapter;
    HomeViewHolder_Head headerHolder;
    private BaseHolder footerHolder;
    private RelativeLayout loadingContainer, searchBar;
    private FrameLayout loadingFrame;
    private TextView headerTitle, hotKeyLabel, scrolledTitle ,titleText;
    private View stickyHeader;
    private String hotKey;
    private boolean panelExpanded = false;
    /**
     * HomeAdapter is given this same list object, so items added or removed here appear after
     * notifyDataSetChanged.
     */
    List<Object> dataItems = new ArrayList<Object>();
    List<AdItem2> recommendItems = new ArrayList<AdItem2>();
    TextView searchHint;
    View overlayView;
    /**
     * The first handled tap in onClick sets this flag. Later taps are ignored until onResume
     * clears it, or until a branch that stays on this screen clears it.
     */
    boolean clickLocked = false;
    /**
     * Starts at the unscaled designWidth. onCreateView replaces it with the scaled width plus 20
     * dp converted to pixels.
     */
    int headerOffset = designWidth;

    /**
     * Each Handler binds to the Looper of the thread that constructs the fragment. It forwards
     * messages to a helper callback that holds this fragment.
     */
    Handler cacheLoadHandler = new Handler(new HomeLoadHandler(this));

    Handler networkHandler = new Handler(new HomeRefreshHandler(this));


    Handler updateHandler = new Handler(new HotAppsHandler(this));

    // Accessors for the helper classes of this fragment
    static void updateScrollAlpha(HomeFragment fragment, float alpha) {
        fragment.applyScrollAlpha(alpha);
    }

    /**
     * Sets the overlay's alpha at once. When animate is true it then plays fadeInAnimation, the
     * 500 ms fade from alpha 0 to 1 created in onCreateView.
     */
    final void setHeaderAlpha(float alpha, boolean animate) {
        overlayView.setAlpha(alpha);
        if (animate) {
            overlayView.startAnimation(fadeInAnimation);
        }
    }

    static void requestHomeData(HomeFragment fragment, int type) {
        fragment.loadHomeData(type);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        appContext = activity.getApplicationContext();
        resources = appContext.getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(container.getContext(), R.layout.fragment_home_man, null);

        refreshListView = (PullRefreshListView) view.findViewById(R.id.pulllist);

        refreshListView.setOnRefreshListener(new HomeRefreshListener(this));

        listView = (ListView) refreshListView.getRefreshableView();

        userAvatar = (CircleImageView) view.findViewById(R.id.main_icon);
        userAvatarAlt = (CircleImageView) view.findViewById(R.id.main_icon_1);
        downloadButton = (ImageView) view.findViewById(R.id.home_icon_down);
        downloadButtonScrolled = (ImageView) view.findViewById(R.id.home_icon_down_scrolled);
        searchBar = (RelativeLayout) view.findViewById(R.id.bg_home_search);
        titleText = (TextView) view.findViewById(R.id.tv_home_app);
        stickyHeader = view.findViewById(R.id.sticky_header);
        headerTitle = (TextView) view.findViewById(R.id.tv_home_header_title);
        scrolledTitle = (TextView) view.findViewById(R.id.tv_app);
        loadingContainer = (RelativeLayout) view.findViewById(R.id.rl_load_view);
        loadingFrame = (FrameLayout) view.findViewById(R.id.load_view);
        searchHint = (TextView) view.findViewById(R.id.search_hint);
        overlayView = view.findViewById(R.id.view_transparent);
        scanButton = (ImageView) view.findViewById(R.id.camera);
        hotKeyLabel = (TextView) view.findViewById(R.id.tv_home_key);
        closeTipButton = (ImageView) view.findViewById(R.id.iv_close);
        refreshTipButton = (TextView) view.findViewById(R.id.tv_twoline_11);
        accessibilityTipLayout = (LinearLayout) view.findViewById(R.id.parent_open);
        openSettingsButton = (TextView) view.findViewById(R.id.tv_open_accessibility);
        expandArrow = (ImageView) view.findViewById(R.id.home_image_arrow);
        expandPanel = (LinearLayout) view.findViewById(R.id.ll_open);

        closeTipButton.setOnClickListener(this);
        refreshTipButton.setOnClickListener(this);
        openSettingsButton.setOnClickListener(this);

        userAvatar.setOnClickListener(this);
        userAvatarAlt.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        downloadButtonScrolled.setOnClickListener(this);
        searchBar.setOnClickListener(this);
        scanButton.setOnClickListener(this);

        headerHolder = new HomeViewHolder_Head(getActivity());

        footerHolder = new ListTopViewHolder(listView);

        // Header and footer are added before setAdapter, because older platform ListViews refuse
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headerHolder.getView());

        listView.addFooterView(footerHolder.getView());

        homeAdapter = new HomeAdapter(getActivity(), dataItems);

        listView.setAdapter(homeAdapter);

        listView.setOnScrollListener(new HomeScrollListener(this));

        // Only for a logged-in account: both avatars load the same URL with different loader
        // options and get a white border that is not overlaid.
        if (UserAccount.getInstance().loggedIn) {
            UMImageLoader.getInstance().displayImage(
                    UserAccount.getInstance().avatarUrl, userAvatar,
                    UMImageLoader.getIconOptions());
            UMImageLoader.getInstance().displayImage(
                    UserAccount.getInstance().avatarUrl, userAvatarAlt,
                    UMImageLoader.getPosterOptions());

            userAvatar.setBorderColor(getResources().getColor(R.color.white));
            userAvatarAlt.setBorderColor(getResources().getColor(R.color.white));
            userAvatar.setBorderOverlay(false);
            userAvatarAlt.setBorderOverlay(false);
        }

        // When the saved flag is true but the service is still off, the tip is shown, the panel is
        // toggled and the flag is cleared, so this happens once. When the service is on, the flag
        // stays set and the tip stays hidden.
        boolean isManualGrant = SpUtils.getBoolean(UIUtils.getContext(), "hyaccessibilityservice_manual_opened", false);

        if (isManualGrant) {
            if (!AndroidUtil.isAccessibilityServiceEnabled(UIUtils.getContext())) {
                accessibilityTipLayout.setVisibility(View.VISIBLE);
                togglePanel();
                SpUtils.putBoolean(UIUtils.getContext(), "hyaccessibilityservice_manual_opened", false);
            } else {
                accessibilityTipLayout.setVisibility(View.GONE);
            }
        } else {
            accessibilityTipLayout.setVisibility(View.GONE);
        }

        // onPageStart starts these download-state updates again, and onPageEnd stops them.
        DownloadStateUpdate.startListView(listView);
        int screenHeight = AndroidUtil.getScreenDimension(getActivity(), true);
        // The multiply comes before the divide so that integer math keeps the ratio. With a
        // dimension of 1280, 450 * 1280 / 720 = 800, whereas 1280 / 720 alone would be 1. A later
        // call with the same dimension keeps 800 * 1280 / 1280 = 800.
        designWidth = designWidth * screenHeight / designHeight;
        designHeight = screenHeight;
        headerHeight = (int) getResources().getDimension(R.dimen.home_head_height);
        headerOffset = designWidth + AndroidUtil.dpToPx(getActivity(), 20.0F);

        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(500);

        loadingLayout = new LoadingLayoutUtil(getActivity(), loadingContainer, loadingFrame, new HomeLoadingCallback(this), false);

        // An empty cache triggers a request with type 4. A cache that has a data key is rendered
        // at once with type 3.
        String sp = SetPreferences.getString("cacheHomeHome", "");

        if (TextUtils.isEmpty(sp)) {
            loadHomeData(4);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(sp);

                if (jsonObject.has("data")) {
                    renderHomeData(jsonObject, 3);
                } else {
                    // 旧版本的数据结构 不可用
                    SetPreferences.remove("cacheHomeHome");
                    // The throw goes straight to the catch below, which only prints the trace.
                    // Malformed JSON also ends there, keeps its cache entry, and nothing is
                    // rendered or requested.
                    throw new Exception("Old Version Cache");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs only when debugging is off and the must-have apps dialog has not been shown yet.
        if (!AppConfig.debugEnabled && !SetPreferences.isMustHaveAppAlertShown(appContext)) {
            reportInstalledApps();
        }

        return view;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scanner request code 100 is handled here. The search activity started with code
        // 0, and any other code, go straight to super.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                String result = data.getStringExtra("result");
                if (result ==null){ return; }
                // A detail link is cut down to its numeric id: the prefix and ".html" are removed,
                // so ".../1234.html" parses to 1234. A non-numeric remainder throws
                // NumberFormatException and falls back to a toast that shows the raw text.
                if (result.startsWith("http://apps.market.example/detail/")) {
                    try {
                        String idText = result.replace("http://apps.market.example/detail/", "");

                        idText = idText.replace(".html", "");

                        int id = Integer.parseInt(idText);

                        Intent intent = new Intent(getActivity(), AppDetailActivity.class);

                        intent.putExtra("fromWherePager", "首页未知页面");

                        intent.putExtra("appid", id);

                        getActivity().startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(getActivity(), result, true, AndroidUtil.dpToPx(
                                getActivity(), 10.0F));
                    }
                } else if (result.startsWith("http://") || result.startsWith("https://")){
                    Intent viewIntent = new Intent();
                    viewIntent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(result);
                    viewIntent.setData(content_url);
                    startActivity(viewIntent);
                } else {
                    ToastUtils.show(getActivity(), result, true, AndroidUtil.dpToPx(
                            getActivity(), 10.0F));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Taps that open another screen leave clickLocked set, so coming back here is what unlocks
        // the buttons.
        clickLocked = false;
        downloadButton.setClickable(true);
        downloadButtonScrolled.setClickable(true);

        if (headerHolder != null) {
            headerHolder.startAutoScroll();
        }

        // hotKey is assigned even when the pick is null, so the search intent may then carry null
        // while the label keeps its old text. A non-empty pick is shown as the search string
        // followed by the key in quotes.
        if ((hotKey = UserAccount.pickRandomPackage(UserAccount.TYPE_ALL)) != null
                && !TextUtils.isEmpty(hotKey))
        {
            String text = getActivity().getResources().getString(R.string.search_str);
            hotKeyLabel.setText(text + "\"" + hotKey + "\"");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (headerHolder != null) {
            headerHolder.stopAutoScroll();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onPageStart();
        } else {
            onPageEnd();
        }
    }

    @Override
    public final void onPageStart() {
        MAgent.onPageStart("首页");
        if (listView != null) {
            DownloadStateUpdate.startListView(listView);
        }
        // With no pending update tasks, a String at position 0 is removed; only that one leading
        // entry is checked. The adapter is notified either way.
        if (UserAccount.updateTasks.size() <= 0) {
            if (dataItems != null && dataItems.size() > 0 && dataItems.get(0) instanceof String) {
                dataItems.remove(0);
            }
        }
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void onPageEnd() {
        MAgent.onPageEnd("首页");
        if (listView != null)
            DownloadStateUpdate.stopListView(listView);
    }

    @Override
    public final void refresh() {
        listView.setSelection(0);
        listView.smoothScrollToPosition(0);
        applyScrollAlpha(0.0F);
    }

    @Override
    public final void refreshDownloadState() {
        if (titleText != null) {
            AppsUtil.updateBadge(titleText);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps while locked are ignored. The download, search, scan and accessibility-settings
        // branches keep the lock until onResume. The avatar and close branches clear it at once,
        // and the tip-panel branch clears it through its direct onResume call.
        if (!clickLocked) {
            clickLocked = true;

            if (R.id.home_icon_down == v.getId() || R.id.home_icon_down_scrolled == v.getId()) {
                startActivity(new Intent(getActivity(), DownLoadCenterActivity.class));
                AnalysisReporter.onClick("首页_下载中心");
            } else if (R.id.bg_home_search == v.getId()) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("hotkey", hotKey);
                startActivityForResult(intent, 0);
                AnalysisReporter.onClick("首页_搜索框");
            } else if (R.id.camera == v.getId()) {
                Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, REQUEST_CODE);
                AnalysisReporter.onClick("首页_二维码");
            } else if (R.id.main_icon == v.getId() || R.id.main_icon_1 == v.getId()) {
                ((HomeActivity) getActivity()).drawerLayout.openDrawer(Gravity.START);
                AnalysisReporter.onClick("首页_用户ICON");
                clickLocked = false;
            } else if (R.id.iv_close == v.getId()) {
                // 关闭指引
                accessibilityTipLayout.setVisibility(View.GONE);
                clickLocked = false;
            } else if (R.id.tv_open_accessibility == v.getId()) {
                accessibilityTipLayout.setVisibility(View.GONE);
                // 去设置界面
                Intent intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
                // The settings screen is started from the application context, which needs
                // FLAG_ACTIVITY_NEW_TASK. The guide runnable runs 200 ms later.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                UIUtils.runDelayed(new OpenAccessibilityGuideRunnable(this) , 200);
            } else if (R.id.tv_twoline_11 == v.getId()) {
                togglePanel();
                // Calling onResume directly re-runs its resets, which is what unlocks clicks for
                // this branch. It also picks a new hot key.
                onResume();
            }

        }
    }

    /**
     * The type code is only carried into HomeDataCallback; every type issues the same
     * installed-apps request.
     */
    void loadHomeData(int type) {
        InstalledAppsRequest.requestInstalledApps(new HomeDataCallback(this, type));
    }

    /**
     * Parsing is posted to the UI thread, so callers on any thread may use this.
     */
    final void renderHomeData(JSONObject data, int type) {
        UIUtils.runOnUiThread(new HomeDataParser(this, type, data));
    }

    /**
     * Items of the plain top bar take 1 - alpha and their scrolled twins take alpha. At 0.25 the
     * first set is at 0.75 and the second at 0.25. The sticky header becomes visible only once
     * alpha reaches 1.
     */
    void applyScrollAlpha(float alpha) {
        if (alpha >= 1.0F) stickyHeader.setVisibility(View.VISIBLE);
        else stickyHeader.setVisibility(View.INVISIBLE);

        searchHint.setAlpha(alpha);
        scrolledTitle.setAlpha(alpha);
        downloadButton.setAlpha(1.0F - alpha);
        downloadButtonScrolled.setAlpha(alpha);
        headerTitle.setAlpha(1.0F - alpha);
        userAvatar.setAlpha(1.0F - alpha);
        userAvatarAlt.setAlpha(alpha);

    }

    private void reportInstalledApps() {

        HomeAppListCallback appsCallback = new HomeAppListCallback(this);

        List<PackageInfo> packages = appContext.getPackageManager().getInstalledPackages(0);

        List<String> packageNames = new ArrayList<String>();

        // Keeps only packages whose flags lack bit 1 (ApplicationInfo.FLAG_SYSTEM) and that are
        // not this app. The names then go to FilterCallback with a null first argument, and the
        // result comes back through HomeAppListCallback.
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);

            // skip system apps and this app
            if ((packageInfo.applicationInfo.flags & 1) == 0) {

                if (!packageInfo.packageName.equals(appContext.getPackageName())) {
                    packageNames.add(packageInfo.packageName);
                }
            }
        }
        new FilterCallback().fetchFiltered(null, packageNames, appsCallback);
    }

    /**
     * Each call flips panelExpanded and animates between 0 and one seventh of
     * getScreenDimension(context, false). While the flag is false it runs from 274 to 0 for a
     * dimension of 1920 (1920 / 7 truncates to 274) and turns the arrow from -180° to 0°. The next
     * call does the reverse.
     */
    private void togglePanel() {
        int panelHeight;
        expandPanel.measure(0, 0);
        panelHeight = expandPanel.getMeasuredHeight();
        if (!panelExpanded) {
            animatePanel(AndroidUtil.getScreenDimension(UIUtils.getContext(), false) / 7, 0);
            com.nineoldandroids.animation.ObjectAnimator.ofFloat(expandArrow, "rotation", new float[]{-180.0F, 0.0F}).start();
        } else {
            animatePanel(0, AndroidUtil.getScreenDimension(UIUtils.getContext(), false) / 7);
            com.nineoldandroids.animation.ObjectAnimator.ofFloat(expandArrow, "rotation", new float[]{0.0F, 180.0F}).start();
        }
        panelExpanded = !panelExpanded;
    }

    /**
     * The nineoldandroids ValueAnimator emits ints from start to end, and each value is passed to
     * HeaderHeightUpdater.
     */
    private void animatePanel(int start, int end) {

        com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofInt(new int[]{start, end});
        animator.addUpdateListener(new HeaderHeightUpdater(this));
        animator.start();
    }
}
