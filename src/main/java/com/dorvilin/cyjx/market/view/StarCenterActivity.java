/*
 * Shows a star user's profile page. onCreate reads the uid from the intent and shows a
 * StarCenterLoadingPager that drives the loading. createContentView builds the real page: it binds
 * the views, creates the three tab fragments and opens a fragment transaction. bindSummary then
 * fills counts, follow state, avatar, nickname and voice, and commits the description fragment
 * through that transaction, so it must run after createContentView. The tab RadioGroup and the
 * ViewPager keep each other in sync, and page callbacks push list offsets derived from the tab
 * bar's translation to the fragments. descExpanded is shared state that decides whether back
 * closes the page or collapses the description, and whether header alpha updates run.
 */
package com.dorvilin.cyjx.market.view;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.MessageApi2;
import com.dorvilin.cyjx.market.service.api.star.StarCenterSummaryRequest;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarCenterSummary;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.StarAudioPlayer;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.util.widgetview.RingProgressBar;
import com.dorvilin.cyjx.market.view.adapter.StarCenterViewPagerAdapter;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;
import com.dorvilin.cyjx.market.view.fragment.star.StarAlbumFragment;
import com.dorvilin.cyjx.market.view.fragment.star.StarDescFragment;
import com.dorvilin.cyjx.market.view.fragment.star.StarDynamicFragment;
import com.dorvilin.cyjx.market.view.fragment.star.StarFanFragment;
import com.dorvilin.cyjx.market.view.widget.DRTRadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星账号主页
 * 
 */
public class StarCenterActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Target user id from the "uid" intent extra, 0 when absent. It is passed to every tab
     * fragment and to the summary and follow requests.
     */
    public int userId;
    /**
     * updateHeaderAlpha stores the header alpha fraction here and its complement in
     * touchEndOffset, and expandDesc reuses both as animation start values.
     */
    private float touchStartOffset;
    private float touchEndOffset;
    private UMImageLoader imageLoader = UMImageLoader.getInstance();

    /**
     * When true, updateHeaderAlpha does nothing and the back paths collapse instead of finishing.
     */
    private boolean descExpanded = false; // 描述展开的状态
    public ImageView avatarImage;
    FrameLayout descContainer;
    ImageView shareButton;
    public ImageView followButton;
    public ImageView backButton;
    public LinearLayout tabContainer;
    public RelativeLayout headerLayout;
    RadioGroup tabGroup;
    public DRTRadioButton messageTab;
    public DRTRadioButton photoTab;
    public DRTRadioButton followerTab;
    public ViewPager contentPager;
    
    LinearLayout backgroundLayer;
    View tabIndicator;
    /**
     * Set in createContentView. At density 2.0: headerHeight 716 px, collapsedOffset -716+192 =
     * -524 px, expandedOffset -524+176 = -348 px.
     */
    int headerHeight;
    int collapsedOffset;
    int expandedOffset;
    int tabWidth;

    /**
     * Opened once in createContentView and committed in bindSummary. A FragmentTransaction can be
     * committed only once, so bindSummary must run at most once per content view.
     */
    FragmentTransaction transaction;
    List<Fragment> fragments;
    private StarDescFragment descFragment;
    StarCenterViewPagerAdapter pagerAdapter;

    View contentView;
    TextView nicknameText;
    public View voiceButton;
    /**
     * Starts as "". bindSummary replaces it with summary.voice and hides the voice button when
     * that is empty.
     */
    String voiceUrl = "";
    RingProgressBar voiceProgress;
    StarAudioPlayer audioPlayer;
    public Handler handler = new Handler(new StarCenterHandlerCallback(StarCenterActivity.this));

    public LoadingPager loadingPager;
    /**
     * Cleared by clearFirstLoad.
     */
    boolean firstLoad = true;

    int followerCount;
    /**
     * Chooses between the unfollow dialog and a friend request in onClick.
     */
    boolean hasAttentioned;

    /**
     * 请求明星主页的概要数据
     */
    static void loadSummary(StarCenterActivity activity) {
        // Requests the summary for userId as seen by the current account, and the result goes to
        // StarCenterSummaryCallback.
        new StarCenterSummaryRequest()
                .load(activity.userId, UserAccount.getInstance().uid, new StarCenterSummaryCallback(activity, (byte) 0));
    }

    /**
     * 创建主页内容视图并初始化各控件
     */
    static View createContentView(StarCenterActivity activity) {
        activity.contentView = View.inflate(activity, R.layout.activity_star_center, null);
        activity.headerLayout = (RelativeLayout) activity.contentView.findViewById(R.id.star_center_actionbar);
        activity.backButton = (ImageView) activity.contentView.findViewById(R.id.btn_starcenter_desc_expand);
        activity.avatarImage = (ImageView) activity.contentView.findViewById(R.id.star_center_starbg);
        activity.followButton = (ImageView) activity.contentView.findViewById(R.id.btn_starcenter_fancy_button);
        activity.voiceButton = activity.contentView.findViewById(R.id.btn_starcenter_audio_button);
        activity.shareButton = (ImageView) activity.contentView.findViewById(R.id.star_center_playaudio_iv);
        activity.voiceProgress = (RingProgressBar) activity.contentView.findViewById(R.id.star_center_playaudio_ringBar);
        activity.backButton.setOnClickListener(activity);
        activity.followButton.setOnClickListener(activity);
        activity.voiceButton.setOnClickListener(activity);
        activity.contentView.findViewById(R.id.btn_starcenter_avatar_image).setOnClickListener(activity);
        activity.descContainer = (FrameLayout) activity.contentView.findViewById(R.id.star_center_desc_container);
        activity.tabContainer = (LinearLayout) activity.contentView.findViewById(R.id.star_center_tabscontainer);
        activity.messageTab = (DRTRadioButton) activity.contentView.findViewById(R.id.star_center_tab_message);
        activity.photoTab = (DRTRadioButton) activity.contentView.findViewById(R.id.star_center_tab_photo);
        activity.followerTab = (DRTRadioButton) activity.contentView.findViewById(R.id.star_center_tab_follower);
        activity.nicknameText = (TextView) activity.contentView.findViewById(R.id.star_center_starname);
        activity.tabGroup = (RadioGroup) activity.contentView.findViewById(R.id.star_center_rg);
        activity.backgroundLayer = (LinearLayout) activity.contentView.findViewById(R.id.star_center_rg_thumb_container);
        activity.tabIndicator = activity.contentView.findViewById(R.id.star_center_rg_thumb);
        activity.contentPager = (ViewPager) activity.contentView.findViewById(R.id.star_center_viewpager);
        activity.fragments = new ArrayList<>();
        activity.fragments.add(new StarDynamicFragment());
        activity.fragments.add(new StarAlbumFragment());
        activity.fragments.add(new StarFanFragment());
        // Each fragment gets its own Bundle with the same "uid", so all tabs show the same user.
        for (int i = 0; i < activity.fragments.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("uid", activity.userId);
            activity.fragments.get(i).setArguments(bundle);
        }
        activity.pagerAdapter = new StarCenterViewPagerAdapter(activity.getSupportFragmentManager(), activity.fragments);
        activity.contentPager.setAdapter(activity.pagerAdapter);
        activity.contentPager.setOnPageChangeListener(activity);
        activity.tabGroup.setOnCheckedChangeListener(activity);
        // Pixels per tab, used to move the indicator, e.g. 1080 with 3 radio children gives 360.
        activity.tabWidth = AndroidUtil.getScreenDimension(activity.getApplicationContext(), true) / activity.tabGroup.getChildCount();
        activity.headerHeight = AndroidUtil.dpToPx(activity, 358.0F);
        activity.collapsedOffset = -activity.headerHeight + AndroidUtil.dpToPx(activity, 96.0F);
        activity.expandedOffset = activity.collapsedOffset + AndroidUtil.dpToPx(activity, 88.0F);
        // Kept open until bindSummary adds the description fragment.
        activity.transaction = activity.getSupportFragmentManager().beginTransaction();
        activity.audioPlayer = new StarAudioPlayer(activity.voiceProgress);
        StarAudioPlayer player = activity.audioPlayer;
        StarAudioCompletionListener completionListener = new StarAudioCompletionListener(activity);
        // The completion listener is attached straight to the player's MediaPlayer.
        player.mediaPlayer.setOnCompletionListener(completionListener);
        return activity.contentView;
    }

    /**
     * 清除首次加载标记，始终返回 false
     */
    static boolean clearFirstLoad(StarCenterActivity activity, boolean value) {
        // The argument is ignored and the result is always false.
        activity.firstLoad = false;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        userId = getIntent().getIntExtra("uid", 0);

        loadingPager = new StarCenterLoadingPager(this, this);
        setContentView(loadingPager);
        loadingPager.load();
    }

    protected final void bindSummary(StarCenterSummary summary) {
        // 动态标签的更新
        followerCount = summary.followercnt;
        // The tab subtitles show the raw counts as text.
        messageTab.setSubtitle(String.valueOf(summary.msgcnt));
        photoTab.setSubtitle(String.valueOf(summary.photocnt));
        followerTab.setSubtitle(String.valueOf(summary.followercnt));

        // 关注按钮的更新
        hasAttentioned = summary.hasattentioned;
        // The follow button shows the unfollow image when already following; onClick reads the
        // same flag.
        if (summary.hasattentioned) {
            followButton.setImageResource(R.drawable.star_center_fancy_button_unfollow);
        } else {
            followButton.setImageResource(R.drawable.star_center_fancy_button_follow);
        }

        // 头像图片
        imageLoader.displayImage(summary.userpic, avatarImage, UMImageLoader.getAvatarOptions());

        descFragment = new StarDescFragment();
        Bundle bundle = new Bundle();
        bundle.putString("brief", summary.brief);
        descFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the commit go through even after the activity state is
        // saved.
        transaction.add(R.id.star_center_desc_container, descFragment, "StarDescFragment");
        transaction.commitAllowingStateLoss();

        nicknameText.setText(summary.nickname);
        voiceUrl = summary.voice;
        // An empty voice URL removes the button from the layout.
        if (voiceUrl.equals("")) {
            voiceButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab ids map to pages 0, 1 and 2. When onPageSelected checks a tab, this only asks for
        // the page already shown.
        if (R.id.star_center_tab_message == checkedId) {
            contentPager.setCurrentItem(0);
        } else if (R.id.star_center_tab_photo == checkedId) {
            contentPager.setCurrentItem(1);
        } else if (R.id.star_center_tab_follower == checkedId) {
            contentPager.setCurrentItem(2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 移动标签指示器，并同步相邻页面列表的偏移
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The indicator follows the drag, e.g. position 1, offset 0.5 and tabWidth 360 give 540
        // px.
        tabIndicator.setTranslationX((position + positionOffset) * tabWidth);

        // Runs on every scroll callback, making the tab background white at 0.96 alpha.
        backgroundLayer.setBackgroundColor(Color.parseColor("#ffffff"));
        backgroundLayer.setAlpha(0.96f);

        float scroll = (position + positionOffset);
        // Adjusts the neighbour page about to come into view. Its list offset is a fixed dp height
        // plus the tab bar's current translationY; at density 2.0 with translationY -200, the
        // album tab gets 728 - 200 = 528.
        switch (contentPager.getCurrentItem()) {
        case 0:
            if (fragments.get(1) instanceof StarAlbumFragment) {
                ((StarAlbumFragment) fragments.get(1)).setListOffset((int) (AndroidUtil.dpToPx(getApplicationContext(), 364) + com.nineoldandroids.view.ViewHelper.getTranslationY(tabContainer)));
            }
            break;
        case 1:
            // From page 1, a combined scroll below 1 means position is 0, so
            // fragments.get(position) is the dynamic tab. It uses 513 dp when it holds child
            // fragments and 378 dp otherwise; at 1 or more, the fan tab gets 358 dp.
            if (scroll < 1) {
                if (fragments.get(0) instanceof StarDynamicFragment) {
                    if (((StarDynamicFragment) fragments.get(position)).fragments.size() > 0) {
                        ((StarDynamicFragment) fragments.get(position)).setListOffset((int) (AndroidUtil.dpToPx(getApplicationContext(), 513) + com.nineoldandroids.view.ViewHelper
                            .getTranslationY(tabContainer)));
                    } else {
                        ((StarDynamicFragment) fragments.get(position)).setListOffset((int) (AndroidUtil.dpToPx(getApplicationContext(), 378) + com.nineoldandroids.view.ViewHelper
                            .getTranslationY(tabContainer)));
                    }
                }
            } else {
                if (fragments.get(2) instanceof StarFanFragment) {
                    ((StarFanFragment) fragments.get(2)).setListOffset((int) (AndroidUtil.dpToPx(getApplicationContext(), 358) + com.nineoldandroids.view.ViewHelper.getTranslationY(tabContainer)));
                }
            }
            break;
        case 2:
            if (fragments.get(1) instanceof StarAlbumFragment) {
                ((StarAlbumFragment) fragments.get(1)).setListOffset((int) (AndroidUtil.dpToPx(getApplicationContext(), 364) + com.nineoldandroids.view.ViewHelper.getTranslationY(tabContainer)));
            }
            break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);

        // Same offsets as in onPageScrolled for the settled page. The dynamic and fan tabs get one
        // extra pixel, the album tab does not.
        if (fragments.get(position) instanceof StarDynamicFragment) {
            if (((StarDynamicFragment) fragments.get(position)).fragments.size() > 0) {
                ((StarDynamicFragment) fragments.get(position)).setListOffset((int) (AndroidUtil.dpToPx(getApplicationContext(), 513) + 1 + com.nineoldandroids.view.ViewHelper
                    .getTranslationY(tabContainer)));
            } else {
                ((StarDynamicFragment) fragments.get(position)).setListOffset((int) (AndroidUtil.dpToPx(getApplicationContext(), 378) + 1 + com.nineoldandroids.view.ViewHelper
                    .getTranslationY(tabContainer)));
            }
        }

        if (fragments.get(position) instanceof StarAlbumFragment) {
            ((StarAlbumFragment) fragments.get(position)).setListOffset((int) (AndroidUtil.dpToPx(getApplicationContext(), 364) + com.nineoldandroids.view.ViewHelper.getTranslationY(tabContainer)));
        }

        if (fragments.get(position) instanceof StarFanFragment) {
            ((StarFanFragment) fragments.get(position)).setListOffset((int) (AndroidUtil.dpToPx(getApplicationContext(), 358) + 1 + com.nineoldandroids.view.ViewHelper.getTranslationY(tabContainer)));
        }

    }

    @Override
    public void onClick(View v) {
        // Both views act as back: an expanded description collapses, otherwise the page closes.
        if (R.id.btn_starcenter_desc_expand == v.getId() || R.id.btn_starcenter_avatar_image == v.getId()) {
            if (descExpanded) {
                collapseDesc();
            } else {
                finish();
            }
        } else if (R.id.btn_starcenter_fancy_button == v.getId()) {
            if (UserAccount.getInstance().loggedIn) {
                // Already following shows UnfollowDialog through MyDialogActivity, whose dialog
                // must be set before the activity starts. Otherwise a friend request is sent and
                // its result goes to StarFollowCallback.
                if (hasAttentioned) {
                    MyDialogActivity.setDialog(new UnfollowDialog(this));
                    startActivity(new Intent(this, MyDialogActivity.class));
                } else {
                    MessageApi2.sendFriendRequest(UserAccount.getInstance().uid, userId, UserAccount.getInstance().accessKey,
                        new StarFollowCallback(StarCenterActivity.this));
                }
            } else {
                // Visitors who are not logged in are sent to the tourist login instead.
                TouristLoginHelper.launchTouristLogin();
            }
        } else if (R.id.btn_starcenter_audio_button == v.getId()) {
            // The play/pause toggle is posted to the UI thread.
            UIUtils.runOnUiThread(new StarPlayToggleRunnable(StarCenterActivity.this));
        }
    }

    public final void updateHeaderAlpha(int scrollY) {
        // Skipped while expanded, so the header keeps the alpha expandDesc animated it to.
        if (descExpanded) {
            return;
        }

        // Fraction of the way from expandedOffset to collapsedOffset. At density 2.0, scrollY -436
        // gives (-436+348)/(-524+348) = 0.5, so the header and back button are both half visible.
        // At -348 or above the fraction is 0 or less, so the header is hidden and back is opaque.
        touchStartOffset = (float) (scrollY - expandedOffset) / (collapsedOffset - expandedOffset);
        touchEndOffset = 1 - touchStartOffset;
        if (touchStartOffset > 0 && touchEndOffset < 2) {
            headerLayout.setAlpha(touchStartOffset);
            backButton.setAlpha(touchEndOffset);
        } else {
            headerLayout.setAlpha((float) 0);
            backButton.setAlpha((float) 1);
        }
    }

    public final void expandDesc() {
        if (descExpanded) {
            return;
        }

        // Each animation moves its view down by getScreenDimension(this, false) over 600 ms.
        // fillAfter keeps the views there after the animation ends.
        TranslateAnimation upAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
            Animation.ABSOLUTE, AndroidUtil.getScreenDimension(this, false));
        upAnim.setDuration(600);
        upAnim.setFillAfter(true);
        upAnim.setInterpolator(new AccelerateInterpolator());
        contentPager.startAnimation(upAnim);

        TranslateAnimation upAnim2 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
            Animation.ABSOLUTE, AndroidUtil.getScreenDimension(this, false));
        upAnim2.setDuration(600);
        upAnim2.setFillAfter(true);
        upAnim2.setInterpolator(new AccelerateInterpolator());
        tabContainer.startAnimation(upAnim2);

        TranslateAnimation upAnim3 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
            Animation.ABSOLUTE, AndroidUtil.getScreenDimension(this, false));
        upAnim3.setDuration(600);
        upAnim3.setFillAfter(true);
        upAnim3.setInterpolator(new AccelerateInterpolator());
        // One animation object is shared by the follow and voice buttons, and its listener is
        // StarCenterShowAnimListener.
        upAnim3.setAnimationListener(new StarCenterShowAnimListener(this));
        followButton.startAnimation(upAnim3);
        voiceButton.startAnimation(upAnim3);

        // Only when the header is visible are the two alphas animated from their current
        // fractions, bringing the back button to 1 and the header to 0 over 300 ms.
        if (headerLayout.getAlpha() > 0) {
            ObjectAnimator.ofFloat(backButton, "alpha", touchEndOffset, 1).setDuration(300).start();
            ObjectAnimator.ofFloat(headerLayout, "alpha", touchStartOffset, 0).setDuration(300).start();
        }

        // Set last. The guard at the top makes repeated calls no-ops while expanded.
        descExpanded = true;
    }

    public final void collapseDesc() {
        if (!descExpanded) {
            return;
        }

        // Cleared before the animation so that header alpha updates resume at once.
        descExpanded = false;

        TranslateAnimation downAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
            Animation.ABSOLUTE, AndroidUtil.getScreenDimension(this, false));
        downAnim.setDuration(600);
        downAnim.setFillAfter(true);
        downAnim.setInterpolator(new DecelerateInterpolator());
        downAnim.setAnimationListener(new StarCenterHideAnimListener(this));
        descContainer.startAnimation(downAnim);

        // The visible tab's list jumps back to its first row.
        Fragment f = fragments.get(contentPager.getCurrentItem());
        if (f instanceof StarDynamicFragment) {
            ((StarDynamicFragment) f).listView.setSelection(0);
        }
        if (f instanceof StarAlbumFragment) {
            ((StarAlbumFragment) f).listView.setSelection(0);
        }
        if (f instanceof StarFanFragment) {
            ((StarFanFragment) f).listView.setSelection(0);
        }

        // Relies on descFragment having been created by bindSummary.
        descFragment.scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back buttons in onClick.
        if (descExpanded) {
            collapseDesc();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The player may not exist if the page closes before createContentView runs, hence the
        // null checks. The MediaPlayer is stopped, released and nulled so it cannot be used again.
        if (audioPlayer != null) {
            StarAudioPlayer player = audioPlayer;
            if (player.mediaPlayer != null) {
                player.mediaPlayer.stop();
                player.mediaPlayer.release();
                player.mediaPlayer = null;
            }
            player.resetProgressTask();
        }
        // Stops the loading animation so it does not outlive the activity.
        if (loadingPager != null) {
            loadingPager.stopLoadingAnimation();
        }

        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Paired with MAgent.onPause in onPause.
    	MAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	MAgent.onPause(this);
    }
}
