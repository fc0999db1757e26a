/*
 * Shows one app's detail screen. The app is found from intent extras, from an ACTION_VIEW link's
 * query parameters, or from a passed AppSummary, in that order of override. It then fills the
 * header, builds a two-page ViewPager (details and comments) with tabs, and asks ApiClient for the
 * full record through loadCallback. The pages report list scrolls back through onScroll, which
 * slides headerView up to a floor of minTranslation. Several Handlers each wrap a callback object
 * that holds this activity. Message 0 on downloadStatusHandler is sent in onCreate and onRestart
 * and removed in onStop and onDestroy. An optional draggable home button is shown only when the
 * "exitall" extra is true.
 */
package com.dorvilin.cyjx.market.view;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.ApiClient;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppInfo2;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.RightSlipClose;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.fragment.detail.CommentsFragment;
import com.dorvilin.cyjx.market.view.fragment.detail.DetailFragment;
import com.dorvilin.cyjx.market.view.fragment.detail.tools.PagerSlidingTabStrip;
import com.dorvilin.cyjx.market.view.fragment.detail.tools.ScrollTabCallback;
import com.dorvilin.cyjx.market.view.widget.CommentDialog;
import com.dorvilin.cyjx.market.view.widget.CommentDialog2;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;
import com.dorvilin.cyjx.market.view.widget.ShareActionListener;
import com.dorvilin.cyjx.market.view.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ScrollTabCallback that DetailAdapter hands to each scroll-aware page, and as the
 * click listener for the header and toolbar buttons.
 */
public class DetailActivity_ extends FragmentActivity implements OnClickListener, ScrollTabCallback {

    TabLayout tabLayout;
    /**
     * Index 0 and index 1 are the two action bars that DetailAdapter.onPageSelected swaps: index 1
     * is shown only on page 1 and holds the comment action.
     */
    View[] tabViews = new View[2];
    private PagerSlidingTabStrip tabStrip;
    public View headerView;
    /**
     * Set to true before a favour or unfavour request is sent. While it is true, further taps on
     * the favour icon only show a toast.
     */
    boolean processing = false;
    private boolean exitAll = false;
    private TextView backText;
    ImageView leftIcon;
    ImageView favourButton;
    private ViewPager viewPager;
    private DetailAdapter adapter;
    List<Fragment> fragments;
    public TextView toolbarTitle;
    public DetailViewHolder viewHolder;
    ImageView homeButton;
    int slideX = 0, slideY = 0, slideDelta = 0;
    private String from;
    private int refId;
    /**
     * Tab layout height plus 2 px, the part of the header that stays on screen once it is fully
     * collapsed.
     */
    private int headerOffset;
    /**
     * Banner pager height plus 2 px. It is also added to the scroll estimate once the first list
     * row has scrolled away.
     */
    private int tabOffset;
    /**
     * 头部最大移动距离。
     */
    private int minTranslation;
    private String fromPage;
    public int appId;
    public String identifier;
    public AppInfo2 appInfo;
    private ImageView qrButton;
    int currentPage;
    private ImageView iconView;
    private TextView nameText;
    private TextView titleText;
    private RatingBar ratingBar;
    private TextView downsText;
    private TextView sizeVersionText;
    private TextView extraText;
    int userId;
    private String accessKey;
    ShareDialog shareDialog;
    CommentDialog commentDialog;
    protected Bitmap logoBitmap;
    public AppSummary appSummary;
    private DownloadButtonListener2 downloadListener;
    LoadingDialog loadingDialog;
    private int catId;
    /**
     * Indexed by HomeActivity.getCurrentTab(), so that value must stay within 0..3.
     */
    private int[] tabIcons = new int[]{R.drawable.home_tab_manager, R.drawable.home_tab_set, R.drawable.home_tab_download, R.drawable.home_tab_local};
    /**
     * Each Handler forwards its messages to a callback object that keeps a reference to this
     * activity.
     */
    Handler animatedToastHandler = new Handler(new AnimatedToastCallback(this));
    Handler toastHandler = new Handler(new CollectCountCallback(this));
    Handler appInfoHandler = new Handler(new CollectStateCallback(this));
    private Handler mapToastHandler = new Handler(new MapToastCallback(this));
    Handler downloadStatusHandler = new Handler(new DownloadStatusCallback(this));
    private ResultCallback<AppInfo2> loadCallback = new AppInfoLoadCallback(this);
    ShareActionListener shareActionListener = new DetailShareActionListener(this);
    PlatformActionListener platformListener = new SharePlatformListener(this);

    /**
     * Animates the currently visible button into the size and position of the other one. Both
     * scales are the target size divided by the source size, pivoting at the source's right edge
     * and vertical centre. For example, a 200 px wide download button and a 100 px open button
     * give scaleX 0.5; right edges at 900 and 1000 give translateX 100. Nothing happens if the
     * source button is not visible.
     */
    public static void swapButtons(DetailViewHolder viewHolder, boolean open) {
        float scaleX = 1, scaleY = 1, translateX = 0;
        if (open) {
            if (viewHolder.downloadButton.getVisibility() == View.VISIBLE) {
                scaleX = (viewHolder.openButton.getRight() - viewHolder.openButton.getLeft()) * 1.0f
                    / (viewHolder.downloadButton.getRight() - viewHolder.downloadButton.getLeft());
                scaleY = (viewHolder.openButton.getBottom() - viewHolder.openButton.getTop()) * 1.0f
                    / (viewHolder.downloadButton.getBottom() - viewHolder.downloadButton.getTop());
                // AnimationSet(true) makes both parts share one interpolator. fillAfter keeps the
                // button at its final scale and offset until the end listener takes over.
                AnimationSet dAnimationSet = new AnimationSet(true);
                translateX = viewHolder.openButton.getRight() - viewHolder.downloadButton.getRight();
                Animation openAnimation = new TranslateAnimation(0, translateX, 0, 0);
                Animation dAnimation = new ScaleAnimation(1f, scaleX, 1f, scaleY, ScaleAnimation.RELATIVE_TO_SELF, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                openAnimation.setDuration(500);
                dAnimation.setDuration(500);
                dAnimationSet.setFillAfter(true);
                dAnimationSet.addAnimation(dAnimation);
                dAnimationSet.addAnimation(openAnimation);
                dAnimationSet.setAnimationListener(new OpenAnimationEndListener(viewHolder));
                viewHolder.downloadButton.setText("");
                viewHolder.downloadButton.startAnimation(dAnimationSet);
            }
        } else {
            if (viewHolder.openButton.getVisibility() == View.VISIBLE) {
                scaleX = (viewHolder.downloadButton.getRight() - viewHolder.downloadButton.getLeft()) * 1.0f
                    / (viewHolder.openButton.getRight() - viewHolder.openButton.getLeft());
                scaleY = (viewHolder.downloadButton.getBottom() - viewHolder.downloadButton.getTop()) * 1.0f
                    / (viewHolder.openButton.getBottom() - viewHolder.openButton.getTop());
                AnimationSet dAnimationSet = new AnimationSet(true);
                translateX = viewHolder.downloadButton.getRight() - viewHolder.openButton.getRight();
                Animation openAnimation = new TranslateAnimation(0, translateX, 0, 0);
                Animation dAnimation = new ScaleAnimation(1f, scaleX, 1f, scaleY, ScaleAnimation.RELATIVE_TO_SELF, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                openAnimation.setDuration(500);
                dAnimation.setDuration(500);
                dAnimationSet.setFillAfter(true);
                dAnimationSet.addAnimation(dAnimation);
                dAnimationSet.addAnimation(openAnimation);
                dAnimationSet.setAnimationListener(new DownloadAnimationEndListener(viewHolder));
                viewHolder.openButton.setText("");
                viewHolder.openButton.startAnimation(dAnimationSet);
            }
        }
    }

    /**
     * 显示评论对话框，宽度固定为 332dp。
     */
    void showCommentDialog(AppInfo2 info, int commentType) {
        // The width is set after show(). 332 dp at density 3 becomes 996 px.
        commentDialog = new CommentDialog(this, 2131427500, commentType, info,
            new CommentDialogListener(this, info, commentType));
        commentDialog.show();
        WindowManager.LayoutParams attributes = commentDialog.getWindow().getAttributes();
        attributes.width = AndroidUtil.dpToPx(getApplicationContext(), 332f);
        commentDialog.getWindow().setAttributes(attributes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabViews[0] = findViewById(R.id.action);
        tabViews[1] = findViewById(R.id.actionPlus);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabStrip);
        headerView = findViewById(R.id.header);
        backText = (TextView) findViewById(R.id.back);
        leftIcon = (ImageView) findViewById(R.id.leftIcon);
        favourButton = (ImageView) findViewById(R.id.commentLikeIcon);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        toolbarTitle = (TextView) findViewById(R.id.recommendTitle);
        homeButton = (ImageView) findViewById(R.id.homeIcon);
        qrButton = (ImageView) findViewById(R.id.appQR);
        iconView = (ImageView) findViewById(R.id.iconView);
        nameText = (TextView) findViewById(R.id.nameText);
        titleText = (TextView) findViewById(R.id.titleCommit);
        ratingBar = (RatingBar) findViewById(R.id.appScore);
        downsText = (TextView) findViewById(R.id.font_downloads);
        sizeVersionText = (TextView) findViewById(R.id.font_size_type);
        extraText = (TextView) findViewById(R.id.title);
        homeButton.setOnClickListener(this);
        qrButton.setOnClickListener(this);
        // The comment action sits inside the second action bar, so it is looked up through
        // tabViews[1].
        tabViews[1].findViewById(R.id.commetAction).setOnClickListener(this);
        viewHolder = new DetailViewHolder(this);

        Intent intent = getIntent();
        // The id is tried first as an int extra. If that gives 0 or less, it is parsed from a
        // string extra: "123" gives 123, while "abc" or a missing extra throws and leaves -1.
        appId = intent.getIntExtra("appid", -1);
        if (appId <= 0) {
            String app = intent.getStringExtra("appid");
            try {
                appId = Integer.valueOf(app);
            } catch (Exception e) {
                appId = -1;
            }
        }

        exitAll = intent.getBooleanExtra("exitall", false);
        appSummary = (AppSummary) intent.getSerializableExtra("summary");
        from = intent.getStringExtra("from");
        refId = intent.getIntExtra("refid", -1);
        fromPage = intent.getStringExtra("fromWherePager");
        // The caller's page label always gets the detail suffix. With no label, the bare suffix
        // later marks the visit as coming from a link.
        if (fromPage == null) {
            fromPage = "_应用详情";
        } else {
            fromPage += "_应用详情";
        }

        headerOffset = (getResources().getDimensionPixelSize(R.dimen.tab_layout_height)) + 2;
        tabOffset = (getResources().getDimensionPixelSize(R.dimen.banner_pager_height)) + 2;
        // minTranslation depends on both offsets, so they must be computed before it.
        minTranslation = -tabOffset + headerOffset;

        // A right-slide gesture on the pager finishes the activity directly, without the home
        // relaunch done by closeDetail.
        viewPager.setOnTouchListener(new RightSlipClose(viewPager, new RightSlipClose.OnSlideListener() {
            @Override
            public void onCloseMe() {
                DetailActivity_.this.finish();
            }
        }));

        // The credentials are read once here and filled in again in onResume if they were still
        // empty.
        userId = UserAccount.getInstance().userId;
        accessKey = UserAccount.getInstance().accessKey;
        // The VIEW-link fallback runs only when the extras gave no usable id. "appid" sets the
        // numeric id and "id" sets the identifier. Either one relabels fromPage only if no caller
        // page was passed in.
        if (appId <= 0) {
            Intent rintent = getIntent();
            String action = rintent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = rintent.getData();
                if (uri != null) {
                    String apptid = uri.getQueryParameter("appid");
                    if (!TextUtils.isEmpty(apptid)) {
                        try {
                            appId = Integer.parseInt(apptid);
                        } catch (NumberFormatException e) {
                            appId = -1;
                        }
                        if (fromPage.equals("_应用详情") && appId > 0) {
                            fromPage = "官网_应用详情";
                        }
                    }
                    identifier = uri.getQueryParameter("id");
                    if ((fromPage.equals("_应用详情"))
                        && !TextUtils.isEmpty(identifier)) {
                        fromPage = "应用市场_应用详情";
                    }
                }
            }
        }
        // A passed summary wins over the extras and the link. bindSummary fills the header at
        // once, before the network detail arrives.
        if (appSummary != null) {
            appId = appSummary.appId;
            catId = appSummary.getCatId();
            identifier = appSummary.identifier;
            bindSummary(appSummary);
        }
        
        // A limit of 3 keeps both fragments alive, so switching tabs does not recreate them or
        // lose their scroll position.
        viewPager.setOffscreenPageLimit(3);
        fragments = new ArrayList<Fragment>();
        fragments.add(new DetailFragment());
        fragments.add(new CommentsFragment());
        // The title array is indexed by page position through getPageTitle.
        adapter = new DetailAdapter(this, getSupportFragmentManager(), fragments, new String[]{"详情", "评论", "相关"});
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The callback must be set before the pager first calls getItem, so that scroll-aware
        // pages receive it when they are created.
        adapter.setTabCallback(this);
        // Both the tab strip and the pager report page changes to the adapter, which swaps the
        // action bars and updates currentPage.
        tabStrip.pageChangeListener = adapter;
        tabStrip.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(adapter);

        ((CommentsFragment) fragments.get(1)).setListener(new CommentCountListener(this));
        backText.setOnClickListener(this);
        favourButton.setOnClickListener(this);

        // Runs after every id source has been applied, because loadData chooses its request from
        // appId, from and identifier.
        loadData();

        downloadStatusHandler.sendEmptyMessage(0);

        if (!exitAll) {
            if (homeButton.getVisibility() == View.VISIBLE) homeButton.setVisibility(View.GONE);
        } else {
            // The listener removes itself on the first pre-draw and returns true, so drawing goes
            // ahead unchanged.
            homeButton.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    homeButton.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });

            // Restores the last spot where the user dropped the floating home button.
            int[] position = SetPreferences.getPosition(this);
            homeButton.setTranslationX(position[0]);
            homeButton.setTranslationY(position[1]);
            homeButton.setImageResource(tabIcons[HomeActivity.getCurrentTab()]);
            if (homeButton.getVisibility() == View.GONE) homeButton.setVisibility(View.VISIBLE);
            // A drag moves the button by each raw-pixel delta. On release, horizontal travel under
            // 3 px counts as a tap and closes the detail. Otherwise the button snaps to the nearer
            // side edge: on a 1080 px screen with a 120 px button the split is at 480, so
            // translationX 600 snaps to 960 and 400 snaps to 0.
            homeButton.setOnTouchListener(new OnTouchListener() {

                private float x;
                private float y;
                private float xInParent;
                private float moveX;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x = event.getRawX();
                            y = event.getRawY();
                            xInParent = event.getRawX();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            moveX = event.getRawX();
                            v.setTranslationX(v.getTranslationX() + moveX - x);
                            x = moveX;
                            v.setTranslationY(v.getTranslationY() + event.getRawY() - y);
                            y = event.getRawY();
                            break;

                        case MotionEvent.ACTION_UP:
                            if (Math.abs(event.getRawX() - xInParent) < 3f) {
                                closeDetail();
                            } else {
                                int viewWidth = v.getWidth();
                                float targetX = 0;
                                if (v.getTranslationX() > (AndroidUtil.getScreenDimension(DetailActivity_.this, true) - viewWidth) / 2) {
                                    targetX = AndroidUtil.getScreenDimension(DetailActivity_.this, true) - viewWidth;
                                    ObjectAnimator.ofFloat(v, "translationX", v.getTranslationX(),
                                        targetX)
                                        .setDuration(200).start();
                                } else {
                                    ObjectAnimator.ofFloat(v, "translationX", v.getTranslationX(), 0).setDuration(200)
                                        .start();
                                }
                                // The saved x is the snap target, so it is 0 whenever the button
                                // snaps left. The saved y is the current vertical offset.
                                SetPreferences.setPosition(DetailActivity_.this, (int) targetX,
                                    (int) v.getTranslationY());
                            }

                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                    }
                    // Consuming every event means the click listener set earlier never fires for
                    // this button, so taps are handled only by the 3 px check above.
                    return true;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        downloadStatusHandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the loaded detail under "detailInfo". It is null if loading has not finished.
        outState.putSerializable("detailInfo", appInfo);

        super.onSaveInstanceState(outState);
    }

    /**
     * Chooses the request by the data available. A positive id uses the plain request when from is
     * null or empty, and otherwise the one carrying from and refId. With no id but an identifier,
     * it uses the business lookup. With neither, it reports error -1 straight to the same
     * callback.
     */
    public final void loadData() {
        if (appId > 0) {
            if (from == null || from.isEmpty()) {
                ApiClient.requestAppDetailByUid(appId, userId, loadCallback);
            } else {
                ApiClient.requestAppDetail(appId, userId, from, refId, loadCallback);
            }
        } else if (!TextUtils.isEmpty(identifier)) {
            ApiClient.requestBusinessInfo(identifier, loadCallback);
        } else {
            loadCallback.onError(-1);
        }
    }

    @Override
    protected void onStop() {
        downloadStatusHandler.removeMessages(0);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        // Removing first ensures that only one message 0 is queued after a restart.
        downloadStatusHandler.removeMessages(0);
        downloadStatusHandler.sendEmptyMessage(0);
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        if (R.id.appQR == v.getId()) {
            Intent intent = new Intent(DetailActivity_.this, QRcodeActivity.class);
            intent.putExtra("appId", appId);
            intent.putExtra("logo", logoBitmap);
            startActivity(intent);
        } else if (R.id.back == v.getId()) {
            closeDetail();
        } else if (R.id.commentLikeIcon == v.getId()) {
            // Favouring needs a login and a loaded appInfo. The current collected flag picks the
            // request: a collected app goes through requestAccessKeyRefresh with UnfavorCallback,
            // otherwise requestAccessKeyCheck with FavorCallback.
            if (!UserAccount.getInstance().loggedIn) {
                TouristLoginHelper.launchTouristLogin();
            } else {
                if (appInfo == null) {
                    ToastUtils.show(this, "请检查网络...", true, AndroidUtil.dpToPx(this, 10f));
                } else {
                    if (processing) {
                        ToastUtils
                            .show(this, "处理中，请稍后再戳..", true, AndroidUtil.dpToPx(this, 10f));
                    } else {
                        processing = true;

                        if (appInfo.isHasCollected()) {
                            ApiClient.requestAccessKeyRefresh(userId, accessKey, appId, new UnfavorCallback(this));
                        } else {
                            ApiClient.requestAccessKeyCheck(userId, accessKey, appId, new FavorCallback(this));
                        }
                    }
                }
            }
        } else if (R.id.homeIcon == v.getId()) {
            // CLEAR_TOP brings an existing HomeActivity forward and drops the activities above it,
            // and this screen then closes itself.
            Intent intent = new Intent();
            intent.setClass(DetailActivity_.this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            DetailActivity_.this.startActivity(intent);
            closeDetail();

        } else if (R.id.commetAction == v.getId()) {
            if (!UserAccount.getInstance().loggedIn) {
                TouristLoginHelper.launchTouristLogin();
            } else {
                // loggedIn
                new CommentDialog2(this, appId, userId, accessKey,
                    ((CommentsFragment) fragments.get(1)).dataHandler).show();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MAgent.onPause(this);
        ((IPageStartEnd) fragments.get(currentPage)).onPageEnd();
    }

    @Override
    protected void onResume() {
        // Fills in the credentials that were empty at creation, for example after the user logs in
        // elsewhere and comes back.
        if (userId == 0) {
            userId = UserAccount.getInstance().userId;
        }
        if (TextUtils.isEmpty(accessKey)) {
            accessKey = UserAccount.getInstance().accessKey;
        }

        super.onResume();
        MAgent.onResume(this);
    }

    private void bindSummary(AppSummary appSummary) {
        // One listener serves both the open and the download button. Its compatibility flag comes
        // from the summary's identifier and versionCode.
        downloadListener = new DownloadButtonListener2(this, appSummary, this, true,
            AppsUtil.isCompatible(appSummary.identifier, appSummary.versionCode), null, new CompaSuccessCallback(this),
            fromPage);
        viewHolder.openButton.setOnClickListener(downloadListener);
        viewHolder.downloadButton.setOnClickListener(downloadListener);
        UMImageLoader.getInstance().display(appSummary.thumb, iconView);
        UMImageLoader.getInstance().loadIcon(appSummary.thumb, new IconLoadListener(this));
        nameText.setText(appSummary.title);
        ratingBar.setRating(appSummary.starLevel);
        downsText.setText(getResources().getString(R.string.text_downloads) + appSummary.downs);
        // Builds "<version label><appVersion><size label><size>" from two string resources and two
        // summary fields.
        sizeVersionText.setText(DetailActivity_.this.getApplicationContext().getResources()
            .getString(R.string.text_version)
            + appSummary.appVersion
            + DetailActivity_.this.getApplicationContext().getResources()
                .getString(R.string.text_size)
            + appSummary.size);
        titleText.setText(appSummary.title);
    }

    /**
     * 关闭详情 （将首页拉起）
     */
    final void closeDetail() {
        if (!HomeActivity.isRunning) {
            AndroidUtil.launchAppByPackage(this, getPackageName());
        }
        finish();
        overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
    }

    /**
     * This activity leaves page-change handling to DetailAdapter.
     */
    @Override
    public final void onPageSelected(int pageIndex) {
    }

    /**
     * Only a report whose second argument equals the pager's current item moves the header. The
     * scroll distance is estimated from the first child's top and the row height, plus tabOffset
     * once row 0 is off screen.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem) {

        if (viewPager.getCurrentItem() == firstVisibleItem) {
            View c = view.getChildAt(0);
            int scrollY = 0;
            if (c != null) {
                int firstVisiblePosition = view.getFirstVisiblePosition();
                int top = c.getTop();

                int headerHeight = 0;
                if (firstVisiblePosition >= 1) {
                    headerHeight = tabOffset;
                }

                // Example: position 2, top -30, row height 100 and tabOffset 302 give 30 + 200 +
                // 302 = 532, so the translation is max(-532, -252) = -252. At position 0 with top
                // -40, the translation is -40.
                scrollY = -top + firstVisiblePosition * c.getHeight() + headerHeight;
            }
            // With no child, scrollY stays 0 and the header returns to its resting place.
            headerView.setTranslationY(Math.max(-scrollY, minTranslation));
        }

    }

}
