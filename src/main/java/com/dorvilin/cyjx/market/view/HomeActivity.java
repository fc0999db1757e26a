/*
 * Runs the main screen: a bottom tab bar swaps four fragments in one container, and a left drawer
 * shows the user's avatar, counts and shortcuts. onCreate first acts on splash extras, which can
 * open an app detail, topic or web page on top of this screen. It then binds the views and calls
 * initFragments, which either commits the first tab or shows an update bar or update dialog
 * instead. switchTab creates fragments lazily in the shared fragments list, adds each one once,
 * hides the current fragment and shows the chosen one; the static currentTab tracks which one is
 * visible. onResume re-applies the checked tab and refreshes the login area, and EventBus login
 * and read-message events redraw avatars and the unread badge.
 */
package com.dorvilin.cyjx.market.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.google.gson.Gson;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.receiver.MarketUpdateClickReceiver;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.callback.LifecycleCallback;
import com.dorvilin.cyjx.market.service.download.APPDownloadService;
import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.personal.BasicPersonalInfo;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.BadgeUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.DisplayImageOptionsUtils;
import com.dorvilin.cyjx.market.util.DownloadStateUpdate;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.SpUtils;
import com.dorvilin.cyjx.market.util.SubjectLoadDataUtils;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.WNLog;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.util.ownupdate.NewVersion;
import com.dorvilin.cyjx.market.util.ownupdate.OwnUpdateMgr;
import com.dorvilin.cyjx.market.view.addheadad.ResizableImageView;
import com.dorvilin.cyjx.market.view.customview.HackyDrawerLayout;
import com.dorvilin.cyjx.market.view.customview.TipsView;
import com.dorvilin.cyjx.market.view.event.LoginEvent;
import com.dorvilin.cyjx.market.view.event.SetReadedMsgEvent;
import com.dorvilin.cyjx.market.view.fragment.APPFragment;
import com.dorvilin.cyjx.market.view.fragment.DiscoveryFragment;
import com.dorvilin.cyjx.market.view.fragment.HomeFragment;
import com.dorvilin.cyjx.market.view.animation.UnreadMessageManager;
import com.dorvilin.cyjx.market.view.widget.FlyingBadgeView;
import com.dorvilin.cyjx.market.view.widget.HomeActivityLayout;
import com.dorvilin.cyjx.market.view.widget.UpdateDialog;
import com.dorvilin.cyjx.market.view.widget.loadingcircle.CircleProgressBar;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * 主页
 *
 */
public class HomeActivity extends ReceiverFragmentActivity implements
		View.OnClickListener {
	/**
	 * onKeyDown compares the current time with this value, and a second back press within 2000 ms
	 * of it exits. It starts at 0, so the first press only shows the exit toast.
	 */
	private long lastBackPressTime = 0;// 上次点击返回键的时间点
	/**
	 * Static so getCurrentTab can read it without an instance. It indexes fragments (0 to 3);
	 * switchTab reads it to hide the previous fragment, and onPause and onResume read it for page
	 * logging.
	 */
	private static int currentTab;// 当前tab的标记
	public HackyDrawerLayout drawerLayout; // 侧滑菜单
	private RelativeLayout headerLayout; // 侧滑菜单头布局
	CircleProgressBar loadingProgress; // loading进度条
	private TextView nicknameText; // 用户昵称
	private ImageView avatarView; // 用户头像
	private ResizableImageView backgroundImage; // 背景图
	private TextView versionTipView; // 版本更新提示
	private TextView followText; // 关注
	private TextView dynamicText; // 动态
	private TextView fansText; // 粉丝
	private TextView loginHintText; // 登陆提示
	private TextView installGuideText; // 装机必备
	private TextView collectTopicText; // 收藏专题
	private TextView unreadBadgeText; // 未读消息角标
	private RelativeLayout messageCenterLayout; // 消息中心
	private TextView settingsText; // 设置
	private TipsView tipsView;
	public final int pageSizeSmall = 20;
	public final int pageSizeLarge = 100;
	private View updateVersionView, updateLaterView, updateReadyView,
			tutorialTipView, tutorialCloseView,
			tutorialSetupView; 
	private Button updateNowButton, networkTipCloseButton; 
	View networkTipView; // 网络提示view
	/**
	 * Filled in onCreate in the order first, second, third, discovery, and a button missing from
	 * the layout is skipped. A list index therefore equals the fragment index only when all four
	 * buttons exist.
	 */
	List<RadioButton> tabButtons; // 底部导航
	HomeActivityLayout rootLayout; // homeactivity布局
	/**
	 * Always four slots, created null and filled lazily by switchTab; slot 0 holds homeFragment.
	 */
	private List<Fragment> fragments; // 4个fragment
	private UMImageLoader imageLoader;
	private RadioGroup tabGroup;
	String splashType, splashValue;
	/**
	 * Set once a slot's fragment has been added to the container, so switchTab adds it only once,
	 * even while isAdded() still reports false because the transaction has not yet run.
	 */
	private boolean[] fragmentAdded = new boolean[4]; // 用于标记精选、应用、游戏、发现的第几个位置
	/**
	 * Set to true in onActivityResult just before a tab click is replayed.
	 */
	boolean returningFromActivity = false;
	Gson gson = new Gson();
	BasicPersonalInfo personalInfo; // 用户信息
	/**
	 * Used for the drawer avatar. RoundedBitmapDisplayer(360) draws the image with rounded corners
	 * of that radius.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565) // bitmap的格式，设置为RGB_565，减少内存占用
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).displayer(new RoundedBitmapDisplayer(360)).build();
	@SuppressLint("HandlerLeak")
	Handler handler = new HomeFragmentHandler(this);
	public static boolean isRunning; // homeactivity是否存活
	Fragment homeFragment = null; // 精选专辑fragment
	/**
	 * onNewIntent sets this to false before a programmatic tab click, and every switchTab call
	 * sets it back to true.
	 */
	boolean userTabSwitch = true; // 选项卡是否主动切换（区别于状态切换）
	boolean isUpdating = false; // app是否正在执行更新包下载
	/**
	 * onActivityResult does not replay a tab click when the request code equals this value.
	 */
	public static int updateRequestCode = 0x00020064; // localManagerActivity的请求码

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		// Cleared only in onKeyDown, when the user exits with a double back press.
		isRunning = true;

		Intent startIntent = getIntent();
		splashType = startIntent.getStringExtra("splash_type");
		splashValue = startIntent.getStringExtra("splash_val");
		// For "app" and "topic", splash_val must parse as an int, because Integer.parseInt throws
		// on null or non-numeric text. For example, splash_type "app" with splash_val "42" opens
		// AppDetailActivity for app id 42, while this screen keeps building underneath.
		if (splashType != null && !splashType.isEmpty()) {
			if (splashType.equals("app")) {
				Intent intent = new Intent(this, AppDetailActivity.class);
				intent.putExtra("fromWherePager", "HomeActivity未知页面");
				intent.putExtra("appid",
						Integer.parseInt(splashValue));
				startActivity(intent);
			} else if (splashType.equals("topic")) {
				new SubjectLoadDataUtils(this, Integer.parseInt(splashValue), "")
						.load();
			} else if (splashType.equals("url")) {
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("url", splashValue);
				this.startActivity(intent);
			}
		}
		
		drawerLayout = (HackyDrawerLayout) findViewById(R.id.drawerlayout_home);
		headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
		loadingProgress = (CircleProgressBar) findViewById(R.id.bar_loading_icon);
		nicknameText = (TextView) findViewById(R.id.nickname);
		avatarView = (ImageView) findViewById(R.id.avatar);
		backgroundImage = (ResizableImageView) findViewById(R.id.img_background);
		updateVersionView = findViewById(R.id.update_version);
		versionTipView = (TextView) findViewById(R.id.version_code_tip);
		followText = (TextView) findViewById(R.id.follow_num);
		dynamicText = (TextView) findViewById(R.id.share_num);
		fansText = (TextView) findViewById(R.id.fan_num);
		loginHintText = (TextView) findViewById(R.id.login_hint);
		collectTopicText = (TextView) findViewById(R.id.collect_topic);
		installGuideText = (TextView) findViewById(R.id.install_guide);
		messageCenterLayout = (RelativeLayout) findViewById(R.id.message_center);
		settingsText = (TextView) findViewById(R.id.settings);
		unreadBadgeText = (TextView) findViewById(R.id.unread_badge);
		tipsView = (TipsView) findViewById(R.id.tips_message);

		// Paired with the unregister at the end of onDestroy; both @Subcriber methods below
		// receive events only while registered.
		EventBus.getDefault().register(this);

		avatarView.setOnClickListener(this);
		updateVersionView.setOnClickListener(this);
		followText.setOnClickListener(this);
		dynamicText.setOnClickListener(this);
		loginHintText.setOnClickListener(this);
		messageCenterLayout.setOnClickListener(this);
		settingsText.setOnClickListener(this);
		collectTopicText.setOnClickListener(this);
		installGuideText.setOnClickListener(this);
		backgroundImage.setOnClickListener(this);

		tabButtons = new ArrayList<RadioButton>();
		tabButtons.clear();
		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		rootLayout = (HomeActivityLayout) findViewById(R.id.home_wrapper);
		// Each button is appended only if it is found, and its position in tabButtons becomes the
		// index given to its TabClickListener in initFragments.
		RadioButton tabBtn = (RadioButton) findViewById(R.id.first_tabbtn);
		if (tabBtn != null) {
			tabButtons.add(tabBtn);
		}
		tabBtn = (RadioButton) findViewById(R.id.second_tabbtn);
		if (tabBtn != null) {
			tabButtons.add(tabBtn);
		}
		tabBtn = (RadioButton) findViewById(R.id.third_tabbtn);
		if (tabBtn != null) {
			tabButtons.add(tabBtn);
		}
		tabBtn = (RadioButton) findViewById(R.id.discoveryBtn);
		if (tabBtn != null) {
			tabButtons.add(tabBtn);
		}

		tutorialTipView = findViewById(R.id.new_user_wrapper);
		tutorialCloseView = findViewById(R.id.new_user_close);
		tutorialSetupView = findViewById(R.id.new_user_setup);
		updateLaterView = findViewById(R.id.update_later);
		updateNowButton = (Button) findViewById(R.id.update_now);
		updateReadyView = findViewById(R.id.update_wrapper);
		networkTipView = findViewById(R.id.free_network_wrapper);
		networkTipCloseButton = (Button) findViewById(R.id.free_network_close);

		updateLaterView.setOnClickListener(this);
		updateNowButton.setOnClickListener(this);
		networkTipCloseButton.setOnClickListener(this);
		tutorialSetupView.setOnClickListener(this);
		tutorialCloseView.setOnClickListener(this);

		// Must run after the tab buttons and tip views are found, because it attaches tab
		// listeners and may show updateReadyView or tutorialTipView.
		initFragments();

		// Any exception while wiring FeedbackNotifier is caught and printed, so onCreate still
		// finishes.
		try {
			new com.umeng.fb.a_2(this).a().a(new FeedbackNotifier(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新用户区域显示
	 */
	final void updateUserInfoView() {
		// The version tip shows whenever OwnUpdateMgr holds a cached newer version, whether or not
		// the user is logged in.
		if (OwnUpdateMgr.getCachedVersion() != null) {
			versionTipView.setVisibility(View.VISIBLE);
		} else {
			versionTipView.setVisibility(View.GONE);
		}

		// A null personalInfo, report or userinfo all lead to the logged-out drawer: default
		// avatar and header, hidden counts and badge, and the login hint. The method then returns
		// early.
		if (personalInfo == null || personalInfo.report == null
				|| personalInfo.userinfo == null) {
			avatarView.setImageResource(R.drawable.avatar_default);
			followText.setVisibility(View.GONE);
			fansText.setVisibility(View.GONE);
			loginHintText.setVisibility(View.VISIBLE);
			nicknameText.setText("未登陆");
			backgroundImage.setImageResource(R.drawable.bg_home_header);
			unreadBadgeText.setVisibility(View.GONE);
			return;
		}

		UMImageLoader.getInstance().displayImage(personalInfo.userinfo.avatar, avatarView,
				displayOptions);
		loginHintText.setVisibility(View.GONE);
		followText.setVisibility(View.VISIBLE);
		followText.setText("关注:" + personalInfo.report.attentioncnt);
		fansText.setVisibility(View.VISIBLE);
		fansText.setText("粉丝:" + personalInfo.report.followercnt);
		nicknameText.setText(personalInfo.userinfo.nickname);

		// Only the badge's visibility is decided here; its number is set by the SetReadedMsgEvent
		// handler.
		if (personalInfo.report.unreadmsgcnt > 0) {
			unreadBadgeText.setVisibility(View.VISIBLE);
		} else {
			unreadBadgeText.setVisibility(View.GONE);
		}
		loadHeaderImage(personalInfo.userinfo.userpic, backgroundImage);
	}
	
	/**
	 * 根据用户登陆状态更新侧滑区域
	 */
	private void refreshLoginState() {
		UserAccount user = UserAccount.getInstance();
		// When logged in, the drawer is drawn at once: from the JSON cached under
		// "personal_basic_info" if there is any, otherwise from UserAccount fields with zero
		// counts. In both cases the spinner is shown and pingWithVersion asks for fresh data,
		// whose result goes to PersonalInfoCallback.
		if (user.loggedIn) {
			String jsonString = SpUtils.getString(UIUtils.getContext(),
					"personal_basic_info", "");
			if (!TextUtils.isEmpty(jsonString)) {
				// If the parsed JSON has no report or userinfo, updateUserInfoView falls into its
				// logged-out layout even though the user is logged in.
				personalInfo = gson.fromJson(jsonString, BasicPersonalInfo.class);
				updateUserInfoView();
			} else {
				UMImageLoader.getInstance().displayImage(user.avatarUrl, avatarView, displayOptions);
				loginHintText.setVisibility(View.GONE);
				followText.setVisibility(View.VISIBLE);
				// Builds "关注:0", the same format updateUserInfoView uses for real counts.
				followText.setText("关注" + ":" + 0);
				fansText.setVisibility(View.VISIBLE);
				fansText.setText("粉丝" + ":" + 0);
				nicknameText.setText(user.nickName);
				loadHeaderImage(user.userPic, backgroundImage);
			}
			loadingProgress.setVisibility(View.VISIBLE);
			//刷新个人中心
			UserApi.pingWithVersion(UserAccount.getInstance().uid,
					UserAccount.getInstance().accessKey, 0,
					new PersonalInfoCallback(this));
		} else {
			updateUserInfoView();
		}
	}
	
	private void initFragments() {
		// 如果是wifi网络，则开始下载任务
		if (AndroidUtil.isWifiConnected(this)) {
			APPDownloadService.resumeTasks(this);
		}

		// 精选专辑
		homeFragment = new HomeFragment();
		// allow is true when debug is disabled, when the version is forced, or when at least
		// CACHE_EXPIRE_MILLIS have passed since the last refresh time. For example, with debug on,
		// an unforced version and a refresh one minute ago (less than the expiry), allow is false
		// and the first tab is committed directly.
		if (OwnUpdateMgr.getCachedVersion() != null) {
			// 限制自动更新提示的频率
			boolean allow = (!AppConfig.debugEnabled
					|| OwnUpdateMgr.getCachedVersion().force || (System
					.currentTimeMillis() - SetPreferences.getLastRefreshTime(this)) >= AppConfig.CACHE_EXPIRE_MILLIS);

			// On this path homeFragment is not committed here. The container stays empty until
			// switchTab adds it, as onResume does when the first tab is checked.
			if (allow) {
				NewVersion newVersion = OwnUpdateMgr.getCachedVersion();
				// 判断是否已经下载到本地
				if (newVersion != null && new File(newVersion.filePath).exists()) {
					updateReadyView.setVisibility(View.VISIBLE);
				} else {
					if (!UpdateDialog.downloading) {
						Dialog dialog = new UpdateDialog(this, R.style.AppBaseTheme,
								0, this.handler);
						dialog.setOnDismissListener(new HomeDismissListener(
								this));
						dialog.show();
					}
				}

			} else {
				final FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				transaction
						.replace(R.id.container, homeFragment,
								"First_fragment_btn");
				transaction.commit();
			}
			
		} else {
			final FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.replace(R.id.container, homeFragment,
					"First_fragment_btn");
			transaction.commit();
		}

		// The four null slots are created only once; switchTab has the same guard.
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
			for (int i = 0; i < 4; i++) {
				fragments.add(null);
			}
		}

		// The activity always starts on tab 0, and homeFragment fills slot 0 so that switchTab(0)
		// reuses it.
		currentTab = 0; // 默认精选专辑
		fragments.set(currentTab, homeFragment);

		// 设置选项卡点击事件
		for (int i = 0; i < tabButtons.size(); i++) {
			// Each listener receives its button's position in tabButtons as the tab index.
			tabButtons.get(i).setOnClickListener(new TabClickListener(this, i));
		}
		// The static screen width is measured only while it is still 0, so it is set once per
		// process; statusBarHeight is set to -50 at the same time.
		if (FlyingBadgeView.screenWidth == 0) {
			FlyingBadgeView.screenWidth = AndroidUtil.getScreenDimension(this,
					true);
			FlyingBadgeView.statusBarHeight = -50;
		}
		// Shown for isYk accounts; the close and setup views hide it again in onClick.
		if (UserAccount.getInstance().isYk) {
			tutorialTipView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent with no "position" extra gets -1 and is ignored, as is any index outside
		// tabButtons. For example, position 3 with four buttons clicks the discovery tab.
		int position = intent.getIntExtra("position", -1);
		if (position >= 0 && position < tabButtons.size()) {
			userTabSwitch = false;
			tabButtons.get(position).performClick();
		}
	}

	/**
	 * index must be between 0 and 3, or fragments.get throws. When the chosen tab is already
	 * current and isToHome is true, the tab is refreshed instead of switched, and no transaction
	 * is committed.
	 */
	public final void switchTab(int index, String selectedFragmentTag,
			boolean isToHome) {
		userTabSwitch = true;
		final FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
			for (int i = 0; i < 4; i++) {
				fragments.add(null);
			}
		}

		// Missing fragments are built on first use and stored, so later switches reuse them: slot
		// 0 takes homeFragment, slot 1 an APPFragment with model id 100, slot 2 one with model id
		// 20, and slot 3 a DiscoveryFragment.
		Fragment selectedFragment = fragments.get(index);
		if (selectedFragment == null) {
			switch (index) {
			case 0:
				selectedFragment = homeFragment;
				break;
			case 1:
				selectedFragment = new APPFragment();
				((APPFragment) selectedFragment).setModelId(100);
				break;
			case 2:
				selectedFragment = new APPFragment();
				((APPFragment) selectedFragment).setModelId(20);
				break;
			case 3:
				selectedFragment = new DiscoveryFragment();
				break;
			default:
				break;
			}
			fragments.set(index, selectedFragment);
		}
		// The fragment must implement LifecycleCallback, or this cast throws ClassCastException.
		if (currentTab == index && isToHome) {
			// 再次进入当前页面时，刷新数据
			((LifecycleCallback) selectedFragment).refresh();
		} else {
			// The scan keeps the last slot that holds selectedFragment. Since that fragment was
			// just read from or stored at index, a matching slot always exists.
			int temp = -1;
			for (int i = 0; i < 4; i++) {
			    if (fragments.get(i) == selectedFragment) {
			        temp = i;
			    }
			}
			if (!selectedFragment.isAdded() && !fragmentAdded[temp]) {
				transaction.add(R.id.container, selectedFragment,
						selectedFragmentTag);
				fragmentAdded[temp] = true;
			}
			// When index equals currentTab, the same fragment is hidden and then shown in one
			// transaction, so it ends up visible.
			if (fragments.size() > currentTab
					&& fragments.get(currentTab) != null) {
				transaction.hide(fragments.get(currentTab));
			}
			transaction.show(selectedFragment);

			// commitAllowingStateLoss lets a switch go through even after the state is saved, for
			// example from onActivityResult, but such a change can be lost if the activity is
			// restored.
			transaction.commitAllowingStateLoss();
			// 切换tab后刷新各Fragment
			refreshFragments(APPDownloadService.getDownloadingTasks().size());
			// currentTab is updated only after the commit, so the hide above still targeted the
			// previous tab.
			currentTab = index;
		}
	}

	final void showNetworkTip() {
		// The tip is shown only on a non-wifi connection. HideViewTimerTask runs once, 10000 ms
		// (10 s) later, on the handler's thread.
		if (AndroidUtil.isNetworkConnected(this)
				&& !AndroidUtil.isWifiConnected(this)) {
			networkTipView.setVisibility(View.VISIBLE);
			handler.postDelayed(new HideViewTimerTask(this), 10000);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the drawer open, back only closes it. Otherwise each press shows the exit toast.
		// For example, presses at 10000 ms and 11500 ms differ by 1500, which is under 2000, so
		// the activity exits. Presses at 10000 ms and 13000 ms differ by 3000, so the second press
		// only shows the toast and resets the timestamp.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (drawerLayout.isDrawerVisible(Gravity.LEFT)) {
				drawerLayout.closeDrawers();
			} else {
				ToastUtils
						.show(this,
								getApplicationContext().getResources()
										.getString(R.string.exit_soft),
								true, AndroidUtil.dpToPx(
										getApplicationContext(), 60.0F));
				if (System.currentTimeMillis() - lastBackPressTime < 2000) {
					// The shared AppConfig.toast is cancelled and cleared before finishing.
					if (AppConfig.toast != null) {
						AppConfig.toast.cancel();
						AppConfig.toast = null;
					}
					DownloadStateUpdate.stopAll();
					isRunning = false;
					finish();
				}
				// The timestamp is updated after the comparison, so every press is measured
				// against the press before it.
				lastBackPressTime = System.currentTimeMillis();
			}
		}
		// Back is always consumed here, so the system never handles it for this activity. Other
		// keys go to the default handling.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK
				|| super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		// One listener serves all the views, and the branches pick the clicked view by identity.
		if (view == avatarView) {
			openProfile();
			AnalysisReporter.onClick("首页个人中心_头像");
		} else if (view == updateVersionView) {// 检查版本更新
			AnalysisReporter.onClick("首页个人中心_更新版本");
			// isUpdating is set just before an update check starts, and further clicks return here
			// while it is set.
			if (isUpdating) {
				return;
			}
			// 判断是否已经有最新的包
			NewVersion newVersion = OwnUpdateMgr.getCachedVersion();
			if (newVersion != null) {
				File newApk = new File(newVersion.filePath);
				if (newApk.exists()) {
					Intent intent = new Intent(this,
							MarketUpdateClickReceiver.class);
					intent.putExtra("update",
							OwnUpdateMgr.getCachedVersion().filePath);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					sendBroadcast(intent);
					isUpdating = false;
					return;
				} else {
					if (newVersion.isBusy()) {
						ToastUtils.show(this, "正在下载更新", true,
								AndroidUtil.dpToPx(this, 10.0F));
						return;
					}

					//更新新版本
					if (newVersion.versionCode > AppConfig.VERSION_CODE) {
						new UpdateDialog(this, R.style.AppBaseTheme, 1).show();
						return;
					}
				}
			}
			// 检测版本更新
			isUpdating = true;
			UpdateCheckCallback cb = new UpdateCheckCallback(this);
			OwnUpdateMgr.lastRequestTime = 0;
			OwnUpdateMgr.checkUpdate(cb, this.getApplicationContext());
		} else if (view == installGuideText) {// 装机必备
			AnalysisReporter.onClick("首页个人中心_装机必备");
			startActivity(new Intent(this, NecessaryInstallActivity.class));
		} else if (view == loginHintText) {// 登陆注册
			startActivity(new Intent(this, RegistAndLoginAcitivity.class));
		} else if (view == backgroundImage) {
			AnalysisReporter.onClick("首页个人中心_头像");
			openProfile();
		} else if (view == messageCenterLayout) {
			AnalysisReporter.onClick("首页个人中心_消息中心");
			UserAccount user = UserAccount.getInstance();
			// The message center, collect topic and dynamic entries all require a logged-in user;
			// otherwise they show the "请先登录" toast.
			if (user.loggedIn) {
				Intent intent = new Intent(this,
						PersonalMessageCenterActivity.class);
				// The unread count is passed only once a report has been loaded.
				if (personalInfo != null && personalInfo.report != null) {
					intent.putExtra("new_msg_num",
							personalInfo.report.unreadmsgcnt);
				}
				startActivity(intent);
			} else {
				ToastUtils.show(this, "请先登录", true, UIUtils.dpToPx(20));
			}
		} else if (view == settingsText) {
			AnalysisReporter.onClick("首页个人中心_设置");
			startActivity(new Intent(this, SettingActivity.class));
		} else if (view == collectTopicText) {
			AnalysisReporter.onClick("首页个人中心_收藏专题");
			UserAccount user = UserAccount.getInstance();
			if (user.loggedIn) {
				Intent intent = new Intent(this,
						PersonalCollectSubjectActivity.class);
				intent.putExtra("title", "收藏专题");
				intent.putExtra("user", user);
				startActivity(intent);
			} else {
				ToastUtils.show(this, "请先登录", true, UIUtils.dpToPx(20));
			}
		} else if (view == dynamicText) {
			AnalysisReporter.onClick("首页个人中心_动态");
			Intent intent = new Intent();
			UserAccount user = UserAccount.getInstance();
			if (user.loggedIn) {
				intent.setClass(HomeActivity.this, PersonalShareListActivity.class);
				intent.putExtra("user", user);
				intent.putExtra("title", "动态");
				intent.putExtra("fromWherePager", "个人中心_分享的应用");
				startActivity(intent);
			} else {
				ToastUtils.show(this, "请先登录", true, UIUtils.dpToPx(20));
			}
		} else if (view == updateLaterView) {
			// Dismissing the update bar leads straight to the mobile-network tip.
			updateReadyView.setVisibility(View.GONE);
			showNetworkTip();
		} else if (view == updateNowButton) {
			Intent intent = new Intent(this, MarketUpdateClickReceiver.class);
			// This button sits inside updateReadyView, which initFragments shows only when a
			// cached version's APK file exists.
			intent.putExtra("update", OwnUpdateMgr.getCachedVersion().filePath);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendBroadcast(intent);
			isUpdating = false;
			updateReadyView.setVisibility(View.GONE);
		} else if (view == networkTipCloseButton) {
			networkTipView.setVisibility(View.GONE);
		} else if (view == tutorialCloseView) {
			tutorialTipView.setVisibility(View.GONE);
		} else if (view == tutorialSetupView) {
			startActivity(new Intent(this, SetUserNameAndPwdActivity.class));
			tutorialTipView.setVisibility(View.GONE);
		}
	}

	/**
	 * 关闭左侧滑动菜单
	 * 
	 * @param view
	 */
	public void hidDrawLayout(View view) {
		drawerLayout.closeDrawers();
	}

	/**
	 * A logged-in user opens their own PersonalActivity page, keyed by their uid; anyone else goes
	 * to login.
	 */
	private void openProfile() {
		Intent intent;
		if (UserAccount.getInstance().loggedIn) {
			intent = new Intent(this, PersonalActivity.class);
			intent.putExtra("fromuid", UserAccount.getInstance().uid);
			intent.putExtra("num", 0);
			intent.putExtra("type", 1);
			intent.putExtra("fragmentNum", 1);
		} else {
			intent = new Intent(this, RegistAndLoginAcitivity.class);
		}
		startActivity(intent);
	}

	// 从其他界面返回时，根据resultCode切换到对应的选项卡：0 精选 1 应用 2 游戏 3 发现
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is treated as a tab index. Activity.RESULT_CANCELED is 0, so a cancelled
		// child returns to tab 0, while RESULT_OK (-1) matches no case.
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (resultCode) {
		case 0:
			switchTab(0, "First_fragment_btn", false);
			break;
		case 1:
			switchTab(1, "Apply_fragment_btn", false);
			break;
		case 2:
			switchTab(2, "Game_fragment_btn", false);
			break;
		case 3:
			switchTab(3, "Share_fragment_btn", false);
			break;
		default:
			break;
		}

		// Every result is forwarded to the discovery fragment once slot 3 has been created.
		if (fragments.get(3) instanceof DiscoveryFragment) {
			fragments.get(3).onActivityResult(requestCode, resultCode, data);
		}

		// Unless the request came from updateRequestCode, the matching tab button's click is
		// replayed as well, so a valid resultCode goes through both switchTab and the tab
		// listener.
		if (requestCode != updateRequestCode && resultCode < tabButtons.size()
				&& resultCode >= 0) {
			returningFromActivity = true;
			tabButtons.get(resultCode).performClick();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DownloadStateUpdate.stopAll();
		//清除InputMethodManager对本Activity的引用，避免内存泄漏
		if (this != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm != null) {
				String [] arr = {"mCurRootView", "mServedView", "mNextServedView"};
				for (String param : arr) {
					try {
						Field f = imm.getClass().getDeclaredField(param);
						if (!f.isAccessible()) {
							f.setAccessible(true);
						}
						Object obj_get = f.get(imm);
						
						if (obj_get != null 
								&& obj_get instanceof View 
								&& ((View) obj_get).getContext() == this) {
							f.set(imm, null);
						}
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}
		}
		// The log buffer is printed, written to file and then cleared.
		WNLog.getInstance().print();
		WNLog.getInstance().writeToFile();
		WNLog.getInstance().clear();
		// Unregistered last, after all other teardown.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected final void downloadBegin() {
		// new Handler() binds to the calling thread's Looper, so the count refresh runs on that
		// thread 100 ms later.
		new Handler().postDelayed(new DownloadCountRefreshTask(this), 100);
	}

	@Override
	protected final void downloadComplete() {
		new Handler().postDelayed(new DownloadBadgeRefreshTask(this), 100);
	}

	@Override
	protected final void installSuccess() {
		// do nothing
	}

	@Override
	protected final void uninstallSuccess() {
		// Posts the progress refresh 100 ms later through a new Handler on the calling thread.
		new Handler().postDelayed(new DownloadProgressRefreshTask(this), 100);
	}

	/**
	 * Every non-null slot must implement LifecycleCallback, or the cast throws. Slot 0 is read
	 * from the homeFragment field, which initFragments also stores in that slot. The badgeCount
	 * argument is not read in this loop.
	 */
	public final void refreshFragments(int badgeCount) {
		if (fragments != null) {
			for (int i = 0; i < 4; i++) {
				if (fragments.get(i) != null) {
					LifecycleCallback fragment = 
							i == 0 ? 
							(LifecycleCallback) homeFragment : 
							(LifecycleCallback) fragments.get(i);
					fragment.refreshDownloadState();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MAgent.onPause(this);
		// 界面切换时，发送页面切换log
		if (fragments != null) {
			Fragment tempFragment = fragments.get(currentTab);
			if (tempFragment != null
					&& tempFragment instanceof IPageStartEnd
					&& (!(tempFragment instanceof HomeFragment))) {
				((IPageStartEnd) tempFragment).onPageEnd();
			}
		}
		//进入后台后保存设置内容
		SettingInfo si = SettingInfo.getInstance();
		// Settings are saved on every pause, and the user label is stored under LOCAL_USER_INFO
		// only when it is not empty. commit() writes synchronously.
		si.save();
		String userInfo = UserAccount.getInstance().getLabel();
		if (!TextUtils.isEmpty(userInfo)) {
			SetPreferences.getPreferences(ContextUtil.getContext())
				.edit().putString("LOCAL_USER_INFO", userInfo).commit();
		}
		// The launcher badge is set to the number of pending update tasks.
		BadgeUtil.setBadgeCount(this, UserAccount.updateTasks.size());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MAgent.onResume(this);
		// 页面切换时，发送页面切换log
		if (fragments != null) {
			Fragment tempFragment = fragments.get(currentTab);
			if (tempFragment != null && tempFragment instanceof IPageStartEnd
					&& !(tempFragment instanceof HomeFragment)) {
				((IPageStartEnd) tempFragment).onPageStart();
			}
		}
		UnreadMessageManager.getInstance().refresh();
		// The checked tab is re-applied with isToHome false, so it is shown but never refreshed.
		// After the first onCreate, this is where homeFragment can be added if initFragments
		// showed an update prompt instead of committing it.
		int checkedId = tabGroup.getCheckedRadioButtonId();
		if (checkedId == R.id.first_tabbtn) {
			switchTab(0, "First_fragment_btn",false);
		} else if (checkedId == R.id.second_tabbtn) {
			switchTab(1, "Apply_fragment_btn",false);
		} else if (checkedId == R.id.third_tabbtn) {
			switchTab(2, "Game_fragment_btn",false);
		} else if (checkedId == R.id.discoveryBtn) {
			switchTab(3, "Share_fragment_btn",false);
		}

		// Runs on every resume, so a logged-in user triggers a profile ping each time.
		refreshLoginState();
	}

	/**
	 * Static, so it returns the tab last set by whichever HomeActivity instance ran most recently.
	 */
	public static int getCurrentTab() {
		return currentTab;
	}

	@Subcriber
	public void onEventBus(LoginEvent event) {
		// On login, the drawer is refreshed and every fragment created so far shows the account
		// avatar with a gray_medium border, with its default flag cleared. Slots that are still
		// null are skipped.
		if (event.loginState) {
			//更新用户侧滑区域
			refreshLoginState();
			//更新精选fragment头像
			Fragment firstTagFragment = fragments.get(0);
			if (firstTagFragment != null && firstTagFragment instanceof HomeFragment) {
				HomeFragment		firstFragment = (HomeFragment) firstTagFragment;
				UMImageLoader.getInstance()
						.displayImage(UserAccount.getInstance().avatarUrl,
								firstFragment.userAvatar,
								UMImageLoader.getIconOptions());
				UMImageLoader.getInstance()
						.displayImage(UserAccount.getInstance().avatarUrl,
								firstFragment.userAvatarAlt,
								UMImageLoader.getPosterOptions());
				
				firstFragment.userAvatar.setBorderColor(getResources()
						.getColor(R.color.gray_medium));
				firstFragment.userAvatarAlt.setBorderColor(getResources()
						.getColor(R.color.gray_medium));
				firstFragment.userAvatar.setShowingDefault(false);
				firstFragment.userAvatarAlt.setShowingDefault(false);
			}
			//更新应用、游戏更新头像
			for (int i = 1; i <= 2; i++) {
				Fragment fragment = fragments.get(i);
				if (fragment != null && fragment instanceof APPFragment) {
					APPFragment appFragment = (APPFragment) fragment;
					UMImageLoader.getInstance()
							.displayImage(UserAccount.getInstance().avatarUrl,
									appFragment.avatarView,
									UMImageLoader.getIconOptions());
					appFragment.avatarView.setBorderColor(getResources()
							.getColor(R.color.gray_medium));
					appFragment.avatarView.setShowingDefault(false);
				}
			}
			//更新发现页面头像
			Fragment discoveryFragment = fragments.get(3);
			if (discoveryFragment != null
					&& discoveryFragment instanceof DiscoveryFragment) {
				DiscoveryFragment fragment = (DiscoveryFragment) discoveryFragment;
				UMImageLoader.getInstance()
						.displayImage(UserAccount.getInstance().avatarUrl,
								fragment.avatarView,
								UMImageLoader.getPosterOptions());
				fragment.avatarView.setBorderColor(getResources().getColor(
						R.color.gray_medium));
				fragment.avatarView.setShowingDefault(false);
			}
		} else {
			// 清空个人信息和头像
			String jsonString = "";
			// An empty string makes refreshLoginState treat the cache as absent.
			SpUtils.putString(UIUtils.getContext(),
					"personal_basic_info", jsonString);
			personalInfo = null;
			updateUserInfoView();

			// On logout, each created fragment goes back to its default avatar: slot 0 gets a
			// white border and the inverse images get #8c8c8c, and the default flag is set.
			Fragment firstTagFragment = fragments.get(0);
			if (firstTagFragment != null) {
				if (firstTagFragment instanceof HomeFragment) {
					HomeFragment fragment = (HomeFragment) firstTagFragment;
					fragment.userAvatar
							.setImageResource(R.drawable.ic_default_avatar);
					fragment.userAvatar
							.setBorderColor(Color.parseColor("#ffffff"));

					fragment.userAvatarAlt
							.setImageResource(R.drawable.ic_default_avatar_inverse);
					fragment.userAvatarAlt.setBorderColor(Color
							.parseColor("#8c8c8c"));

					fragment.userAvatar.setShowingDefault(true);
					fragment.userAvatarAlt.setShowingDefault(true);
				}
			}
			for (int i = 1; i <= 2; i++) {
				Fragment fragment = fragments.get(i);
				if (fragment != null) {
					if (fragment instanceof APPFragment) {
						APPFragment appFragment = (APPFragment) fragment;
						appFragment.avatarView
								.setImageResource(R.drawable.ic_default_avatar_inverse);
						appFragment.avatarView.setBorderColor(Color
								.parseColor("#8c8c8c"));
						appFragment.avatarView.setShowingDefault(true);
					}
				}
			}
			Fragment discoveryFragment = fragments.get(3);
			if (discoveryFragment != null) {
				if (discoveryFragment instanceof DiscoveryFragment) {
					DiscoveryFragment fragment = (DiscoveryFragment) discoveryFragment;
					fragment.avatarView
							.setImageResource(R.drawable.ic_default_avatar_inverse);
					fragment.avatarView.setBorderColor(Color.parseColor("#8c8c8c"));
					fragment.avatarView.setShowingDefault(true); 
				}
			}
		}
	}

	@Subcriber
	public void onEventBus(SetReadedMsgEvent event) {
		// A positive count only replaces the badge text, for example 3 shows "3", and visibility
		// stays as updateUserInfoView left it. Zero or a negative count hides the badge.
		if (event.num > 0) {
			unreadBadgeText.setText(event.num + "");
		} else {
			unreadBadgeText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The loader is fetched lazily and kept in imageLoader. The image loads with options C, and
	 * HomeImageLoadListener receives the result along with the target view.
	 */
	private void loadHeaderImage(final String headerImageUrl, final ImageView headerImageView) {
		if (imageLoader == null) {
			imageLoader = UMImageLoader.getInstance();
		}

		DisplayImageOptions options = DisplayImageOptionsUtils.getInstance()
				.getOptionsC();
		imageLoader.loadImage(headerImageUrl, options, 
				new HomeImageLoadListener(this,headerImageView));
	}
}
