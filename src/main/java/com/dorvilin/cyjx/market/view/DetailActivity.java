/*
 * Shows the detail screen for one app. onCreate works out which app to show from intent extras, a
 * passed summary, or the URI of a VIEW intent, and fills the header from any summary straight
 * away. It then builds a three-page pager (details, comments, related) and calls loadAppDetail,
 * whose result arrives through detailCallback. The header slides up as the lists scroll through
 * syncHeaderScroll, clamped at slideLimit, while DetailAdapter swaps the footers and records
 * currentPage, which onPause reads. Handler callbacks and listener objects are given the activity
 * and reach back into its package-private fields; isRequesting holds off repeat favorite clicks
 * until resetRequesting clears it.
 */
package com.dorvilin.cyjx.market.view;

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
import android.view.View;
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
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.callback.DataCallback;
import com.dorvilin.cyjx.market.service.model.AppDetail;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.UserInfo;
import com.dorvilin.cyjx.market.service.request.AppRequest;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.HYManager;
import com.dorvilin.cyjx.market.util.IPageStartEnd;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.RightSlipClose;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.dialog.DialogHelper;
import com.dorvilin.cyjx.market.view.fragment.detail.CommentsFragment;
import com.dorvilin.cyjx.market.view.fragment.detail.DetailFragment;
import com.dorvilin.cyjx.market.view.fragment.detail.RelatedFragment;
import com.dorvilin.cyjx.market.view.fragment.detail.tools.PagerSlidingTabStrip;
import com.dorvilin.cyjx.market.view.fragment.detail.tools.ScrollTabHolder;
import com.dorvilin.cyjx.market.view.widget.BottomBar;
import com.dorvilin.cyjx.market.view.widget.CommentDialog;
import com.dorvilin.cyjx.market.view.widget.DetailDialog;
import com.dorvilin.cyjx.market.view.widget.RatingDialog;
import com.dorvilin.cyjx.market.view.widget.star.ScrollListener;

import java.util.ArrayList;
import java.util.List;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import com.dorvilin.cyjx.market.view.fragment.detail.tools.ScrollTabHolderFragment;

/**
 * Acts as the ScrollTabHolder that the adapter hands to each scrollable page fragment, so their
 * list scrolls reach syncHeaderScroll.
 */
public class DetailActivity extends FragmentActivity implements View.OnClickListener, ScrollTabHolder {
	TabLayout tabLayout;
	// UI
	View[] footerViews = new View[2];
	private TextView backButton, descriptionView;
	ImageView shareButton, favoriteButton, homeButton;
	private ImageView appIconView, qrCodeButton;
	private TextView appNameView, subtitleView;
	private RatingBar ratingBar;
	private TextView versionView, sizeView;
	public TextView titleView;

	private ViewPager viewPager;
	List<Fragment> fragments;
	private DetailAdapter pagerAdapter;
	BottomBar bottomBar;

	private PagerSlidingTabStrip tabStrip;

	View headerView;

	private int slideLimit; // header滑动的最大高度，负数,与根据具体Layout取值有关
	private int headerHeight; // headerView高度,px
	private int tabStripHeight; // tab高度,px
	int currentPage; // 当前页面索引

	private DetailActionListener actionListener;
	public AnimViews animViews;
	public AppDetail appDetail;
	AppInfo summary;
	public int appId;
	private int categoryId;
	public String appKey;
	private String fromSource;
	private int refId;
	/**
	 * Set just before a favorite add or remove request is sent; while it is true, further favorite
	 * clicks only show a toast.
	 */
	boolean isRequesting = false;

	int userId;
	private String userToken;

	DetailDialog dialogView;
	RatingDialog ratingDialog;
	/**
	 * Taken from the "exitall" extra; only when it is true is the floating home button shown,
	 * positioned and given touch handling.
	 */
	private boolean exitAll = false;

	// Creates and shows the rating dialog with a fixed width.
	static void showRatingDialog(DetailActivity activity, AppDetail detail, int value) {
		// The listener receives the same detail and value that the dialog shows.
		activity.ratingDialog = new RatingDialog(activity, 2131361964, value, detail, new RatingDialogListener(activity, detail, value));
		activity.ratingDialog.show();
		WindowManager.LayoutParams attributes = activity.ratingDialog.getWindow().getAttributes();
		// 332 dp is converted to pixels for the device density, so the dialog has the same
		// physical width on every screen.
		attributes.width = AndroidUtil.dip2px(activity.getApplicationContext(), 332.0F);
		activity.ratingDialog.getWindow().setAttributes(attributes);
	}

	/**
	 * Static entry point that lets helper classes reach the private bindSummary.
	 */
	static void applySummary(DetailActivity activity, AppInfo info) {
		activity.bindSummary(info);
	}

	// Clears the pending-request flag; always returns false.
	static boolean resetRequesting(DetailActivity activity, boolean value) {
		activity.isRequesting = false;
		return false;
	}

	static void showDialogActivity(DetailActivity activity) {
		// The callback is stored statically before the start, so MyDialogActivity can report back
		// to this activity; the "type" extra is 1.
		MyDialogActivity.setCallback(new DialogActivityListener(activity));
		activity.startActivity(new Intent(activity, MyDialogActivity.class).putExtra("type", 1));
	}

	/** Activity lifecycle **/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail_activity);

		HYManager.init(this);

		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		footerViews[0] = findViewById(R.id.detail_bottom_layout);
		footerViews[1] = findViewById(R.id.comment_bottom_layout);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		headerView = findViewById(R.id.header);

		backButton = (TextView) findViewById(R.id.detail_btn_back);
		shareButton = (ImageView) findViewById(R.id.detail_btn_share);
		favoriteButton = (ImageView) findViewById(R.id.detail_btn_fav);

		viewPager = (ViewPager) findViewById(R.id.view_pager);

		titleView = (TextView) findViewById(R.id.detail_title);

		homeButton = (ImageView) findViewById(R.id.detail_btn_home);
		qrCodeButton = (ImageView) findViewById(R.id.detail_qr_code_button);

		appIconView = (ImageView) findViewById(R.id.detail_app_icon);
		appNameView = (TextView) findViewById(R.id.detail_app_name);
		subtitleView = (TextView) findViewById(R.id.detail_subtitle);
		ratingBar = (RatingBar) findViewById(R.id.detail_rating);
		versionView = (TextView) findViewById(R.id.detail_version);
		sizeView = (TextView) findViewById(R.id.detail_size);
		descriptionView = (TextView) findViewById(R.id.detail_description);

		homeButton.setOnClickListener(this);
		qrCodeButton.setOnClickListener(this);
		footerViews[1].findViewById(R.id.detail_send_comment).setOnClickListener(this);

		animViews = new AnimViews(this);

		Intent intent = getIntent();
		// The id is first read as an int extra; if it is absent or not positive it is read again
		// as a String, e.g. "123" gives 123, while a missing or unparsable string ends up as -1.
		appId = intent.getIntExtra("appid", -1);
		if (appId <= 0) {
			try {
				appId = Integer.valueOf(intent.getStringExtra("appid"));
			} catch (Exception e) {
				appId = -1;
			}
		}
		exitAll = intent.getBooleanExtra("exitall", false);

		summary = (AppInfo) intent.getSerializableExtra("summary");
		fromSource = intent.getStringExtra("from");
		refId = intent.getIntExtra("refid", -1);

		// The source page gets a fixed suffix, e.g. "Home" becomes "Home_应用详情"; a null source
		// leaves the bare suffix, which the URI branch below checks for before it relabels the
		// page.
		pageName = intent.getStringExtra("fromWherePager");
		if (pageName == null) {
			pageName = "_应用详情";
		} else {
			pageName += "_应用详情";
		}
		headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
		// Each height gets 2 px added, and slideLimit below is computed from these adjusted
		// values.
		headerHeight = headerHeight + 2;
		tabStripHeight = getResources().getDimensionPixelSize(R.dimen.tabstrip_height);
		tabStripHeight = tabStripHeight + 2;
		// Both heights include the added 2px, e.g. header 200 and strip 48 give 50 - 202 = -152.
		slideLimit = tabStripHeight - headerHeight;

		// Touches on the pager go to RightSlipClose, which reports to SlipCloseListener.
		RightSlipClose rightSlipClose = new RightSlipClose(viewPager, new SlipCloseListener(this));
		viewPager.setOnTouchListener(rightSlipClose);

		UserInfo info = UserInfo.getInstance();
		userId = info.userId;
		userToken = info.userToken;

		// Runs only when the extras gave no positive id: for a VIEW intent, the "appid" query
		// parameter supplies the id and "id" supplies appKey. The page name is replaced only when
		// no source page was given.
		if (appId <= 0) {
			Intent fromExternal = getIntent();
			if (Intent.ACTION_VIEW.equals(fromExternal.getAction())) {
				final Uri uri = fromExternal.getData();
				if (uri != null) {
					String idStr = uri.getQueryParameter("appid");
					if (!TextUtils.isEmpty(idStr)) {
						try {
							appId = Integer.parseInt(idStr);
						} catch (NumberFormatException e) {
							appId = -1;
						}
						if (pageName.equals("_应用详情")) {
							if (appId > 0) {
								pageName = "官网_应用详情";
							}
						}
					}
					appKey = uri.getQueryParameter("id");
					if (pageName.equals("_应用详情") && !TextUtils.isEmpty(appKey)) {
						pageName = "应用市场_应用详情";
					}

				}
			}
		}

		// A passed summary overrides any id or key found above and fills the header before the
		// full detail arrives.
		if (summary != null) {
			appId = summary.appId;
			categoryId = summary.getCategoryId();
			appKey = summary.appKey;
			bindSummary(summary);
		}

		// With three pages, a limit of 3 keeps every fragment alive, so off-screen pages keep
		// their views and loaded data when tabs are switched.
		viewPager.setOffscreenPageLimit(3);
		fragments = new ArrayList<Fragment>();
		fragments.add(new DetailFragment());
		fragments.add(new CommentsFragment());
		fragments.add(new RelatedFragment());

		// Titles must be in the same order as the fragments, because getPageTitle indexes this
		// array by position.
		String[] titles = new String[] { "详情", "评论", "相关" };
		pagerAdapter = new DetailAdapter(this, getSupportFragmentManager(), fragments, titles);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(viewPager);
		// getItem hands over the holder only if it is already set when a page is created, so this
		// must happen before pages are instantiated.
		pagerAdapter.setTabHolder(this);
		tabStrip.pagerAdapter = pagerAdapter;
		tabStrip.setViewPager(viewPager);
		viewPager.setOnPageChangeListener(pagerAdapter);

		// Index 1 is the CommentsFragment because of the order in which the list was filled above;
		// the cast depends on that order.
		CommentsFragment fragment = (CommentsFragment) fragments.get(1);
		fragment.setCallback(new CommentCallback(this, (byte) 0));

		backButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);

		loadAppDetail();

		// Message 0 stays pending only while the activity is visible: onStop and onDestroy remove
		// it and onRestart posts it again.
		loadHandler.sendEmptyMessage(0);

		// Without exitAll the home button is hidden. Otherwise it is placed at the saved floating
		// position and given the icon chosen by HomeActivity.getIconIndex, which must fall in 0..3
		// to index iconResIds.
		if (!exitAll) {
			if (homeButton.getVisibility() == View.VISIBLE) {
				homeButton.setVisibility(View.GONE);
			}
		} else {
			homeButton.getViewTreeObserver().addOnPreDrawListener(new HomeButtonPreDrawListener(this));

			int[] xy = SetPreferences.getFloatingPosition(this);
			homeButton.setTranslationX(xy[0]);
			homeButton.setTranslationY(xy[1]);
			homeButton.setImageResource(iconResIds[HomeActivity.getIconIndex()]);

			if (homeButton.getVisibility() == View.GONE) {
				homeButton.setVisibility(View.VISIBLE);
			}
			homeButton.setOnTouchListener(new MoveEventListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		// Drops a pending message 0 so its callback cannot run against a destroyed activity.
		loadHandler.removeMessages(0);
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the current detail under "detailInfo"; the value is null if the request has not
		// returned yet.
		outState.putSerializable("detailInfo", appDetail);
		super.onSaveInstanceState(outState);
	}

	/**
	 * A positive id loads by id, and also passes the source and refId (-1 when absent) when a
	 * non-empty source is known. Without an id, a non-empty appKey loads by key; otherwise failure
	 * code -1 goes straight to detailCallback, so every outcome takes the same callback path.
	 */
	public final void loadAppDetail() {
		if (appId > 0) {
			if (fromSource != null && !fromSource.isEmpty()) {
				AppRequest.loadDetailWithSource(appId, userId, fromSource, refId, detailCallback);
			} else {
				AppRequest.loadDetail(appId, userId, detailCallback);
			}
		} else {
			if (!TextUtils.isEmpty(appKey)) {
				AppRequest.loadDetailByKey(appKey, detailCallback);
			} else {
				detailCallback.onFailure(-1);
			}
		}
	}

	@Override
	protected void onStop() {
		loadHandler.removeMessages(0);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		// Removing first ensures that at most one message 0 is queued after the restart.
		loadHandler.removeMessages(0);
		loadHandler.sendEmptyMessage(0);
		super.onRestart();
	}

	@Override
	public void onClick(View view) {
		// The first chain handles the QR, back and favorite buttons, and the separate chain below
		// handles home and send comment. Each view id matches only one branch in total.
		if (R.id.detail_qr_code_button == view.getId()) {
			Intent intent = new Intent(this, QRcodeActivity.class);
			intent.putExtra("appId", appId);
			// logoBitmap is passed as it stands and may be null if no logo has been stored yet.
			intent.putExtra("logo", logoBitmap);
			startActivity(intent);
		} else if (R.id.detail_btn_back == view.getId()) {
			closeWithTransition();
		} else if (R.id.detail_btn_fav == view.getId()) {
			// The checks run in order (logged in, detail loaded, no request pending), and
			// isRequesting is set only after all of them pass.
			if (!UserInfo.getInstance().isLogin) {
				DialogHelper.show(DetailActivity.this, "提醒", "登陆后才能收藏哦！");
				return;
			}

			if (appDetail == null) {
				Toast.makeText(this, "请检查网络...", Toast.LENGTH_SHORT).show();
				return;
			}

			if (isRequesting) {
				Toast.makeText(this, "处理中，请稍后再戳..", Toast.LENGTH_SHORT).show();
				return;
			}

			isRequesting = true;
			// Whether to remove or add depends on the favorite state in the loaded detail; each
			// callback object is given this activity.
			if (appDetail.isFavorite()) {
				AppRequest.removeFavorite(userId, userToken, appId, new RemoveFavoriteCallback(this));
			} else {
				AppRequest.addFavorite(userId, userToken, appId, new AddFavoriteCallback(this));
			}
		}
		if (R.id.detail_btn_home == view.getId()) {
			Intent intent = new Intent();
			intent.setClass(DetailActivity.this, HomeActivity.class);
			// CLEAR_TOP brings an existing HomeActivity forward by clearing the activities above
			// it, and closeWithTransition then finishes this one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			closeWithTransition();
		} else if (R.id.detail_send_comment == view.getId()) {
			if (!UserInfo.getInstance().isLogin) {
				DialogHelper.show(this, "提醒", "登陆后才能评论哦！");
			} else {
				CommentsFragment cf = (CommentsFragment) fragments.get(1);
				// The dialog receives the comment fragment's commentFlag along with the app and
				// user credentials.
				new CommentDialog(DetailActivity.this, appId, userId, userToken, cf.commentFlag).show();
			}
		}
	}

	private String pageName;

	@Override
	protected void onPause() {
		super.onPause();
		// Page tracking is then ended on the fragment at currentPage; the cast requires every
		// fragment in the list to implement IPageStartEnd.
		MAgent.onPause(this);
		((IPageStartEnd) fragments.get(currentPage)).onPageEnd();
	}

	@Override
	protected void onResume() {
		// A zero user id or empty token is refreshed from the UserInfo singleton, so a login that
		// happened while this screen was paused is picked up.
		if (userId == 0) {
			UserInfo info = UserInfo.getInstance();
			userId = info.userId;
		}
		if (TextUtils.isEmpty(userToken)) {
			UserInfo info = UserInfo.getInstance();
			userToken = info.userToken;
		}
		super.onResume();

		MAgent.onResume(this);
	}

	/** View cycle **/

	int lastOffset = 0;
	int scrollCount = 0;
	protected Bitmap logoBitmap;
	int pageIndex = 0;

	public final void scheduleOffset(final int offset, int delay) {
		// HeaderOffsetRunnable runs with the given offset after delay milliseconds.
		UIUtils.postDelayed(new HeaderOffsetRunnable(this, offset), delay);
	}

	ScrollListener scrollListener = new HeaderScrollListener(this);

	/**
	 * The activity ignores this call; onPageSelected passes offsets to the cached fragment holders
	 * instead.
	 */
	@Override
	public final void onTabChanged(int position) {
	}

	@Override
	public final void syncHeaderScroll(AbsListView view, int position) {
		if (viewPager.getCurrentItem() != position) {
			return;
		}
		int scrollY = 0;
		View child = view.getChildAt(0);
		if (child != null) {
			int firstVisiblePosition = view.getFirstVisiblePosition();
			scrollY = child.getHeight() * firstVisiblePosition + (-child.getTop()) + (firstVisiblePosition > 0 ? tabStripHeight : 0);
		}
		headerView.setTranslationY(Math.max(-scrollY, slideLimit));
	}

	PlatformActionListener shareListener = new ShareListener(this);

	Handler animHandler = new Handler(new AnimHandlerCallback(this));

	final void closeWithTransition() {
		// When HomeActivity is not running, the app exit helper runs before finishing.
		// overridePendingTransition must follow finish to take effect.
		if (!HomeActivity.running) {
			AndroidUtil.exitApp(this, getPackageName());
		}
		finish();
		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}

	public static void animateViews(AnimViews animViews, boolean mode) {
		// mode true morphs the small view into the large one and false does the reverse; nothing
		// happens if the source view is not visible. Example: a 300 px large view over a 100 px
		// small view gives scaleX 3. The scale is anchored at the right edge and vertical centre,
		// the translation matches the right edges, and fillAfter keeps the end state after 500 ms.
		if (mode) {
			if (animViews.smallView.getVisibility() != View.VISIBLE) {
				return;
			}
			float scaleX = 1.0f * (animViews.largeView.getRight() - animViews.largeView.getLeft()) / (animViews.smallView.getRight() - animViews.smallView.getLeft());
			float scaleY = 1.0f * (animViews.largeView.getBottom() - animViews.largeView.getTop()) / (animViews.smallView.getBottom() - animViews.smallView.getTop());

			// Passing true makes both animations share the set's interpolator.
			AnimationSet animSet = new AnimationSet(true);
			Animation a2 = new TranslateAnimation(0, animViews.largeView.getRight() - animViews.smallView.getRight(), 0, 0);
			Animation sa = new ScaleAnimation(1, scaleX, 1, scaleY, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
			a2.setDuration(500);
			sa.setDuration(500);
			animSet.setFillAfter(true);
			animSet.addAnimation(sa);
			animSet.addAnimation(a2);
			animSet.setAnimationListener(new SmallViewAnimationListener(animViews));
			// The label is cleared before the animation so the scaled text is not drawn stretched.
			animViews.smallView.setText(BLANK);
			animViews.smallView.startAnimation(animSet);
		} else {
			if (animViews.largeView.getVisibility() != View.VISIBLE) {
				return;
			}
			float scaleX = 1.0f * (animViews.smallView.getRight() - animViews.smallView.getLeft()) / (animViews.largeView.getRight() - animViews.largeView.getLeft());
			float scaleY = 1.0f * (animViews.smallView.getBottom() - animViews.smallView.getTop()) / (animViews.largeView.getBottom() - animViews.largeView.getTop());

			AnimationSet animSet = new AnimationSet(true);
			Animation a2 = new TranslateAnimation(0, animViews.smallView.getRight() - animViews.largeView.getRight(), 0, 0);
			Animation sa = new ScaleAnimation(1, scaleX, 1, scaleY, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
			a2.setDuration(500);
			sa.setDuration(500);
			animSet.setFillAfter(true);
			animSet.addAnimation(sa);
			animSet.addAnimation(a2);
			animSet.setAnimationListener(new LargeViewAnimationListener(animViews));
			animViews.largeView.setText(BLANK);
			animViews.largeView.startAnimation(animSet);
		}
	}

	Handler responseHandler = new Handler(new ResponseHandlerCallback(this));

	Handler contentHandler = new Handler(new ContentHandlerCallback(this));

	Handler favHandler = new Handler(new FavoriteHandlerCallback(this));

	/** Data cycle **/
	Handler loadHandler = new Handler(new LoadHandlerCallback(this));

	private DataCallback<AppDetail> detailCallback = new DetailCallback(this, (byte) 0);

	private static final String BLANK = "";

	private void bindSummary(AppInfo info) {
		// One action listener serves both animated buttons, keyed by AppsUtil.buildKey from the
		// app key and package name.
		actionListener = new DetailActionListener(this, info, this, true, AppsUtil.buildKey(info.appKey, info.packageName), null, new DetailStatusListener(this), pageName);

		animViews.largeView.setOnClickListener(actionListener);
		animViews.smallView.setOnClickListener(actionListener);

		UMImageLoader.getInstance().display(info.iconUrl, appIconView);
		// The icon is shown in the header and also loaded a second time for LogoLoadListener.
		UMImageLoader.getInstance().loadImage(info.iconUrl, new LogoLoadListener(this));
		appNameView.setText(info.name);
		ratingBar.setRating(info.rating);
		versionView.setText(getResources().getString(R.string.version) + info.version);
		// Joins the size label, size, category label and category id into a single line.
		sizeView.setText(getApplicationContext().getResources().getString(R.string.size) + info.size + getApplicationContext().getResources().getString(R.string.coty) + info.categoryId);
		subtitleView.setText(info.name);
	}

	/**
	 * Indexed by HomeActivity.getIconIndex; the four entries allow indexes 0 to 3.
	 */
	private int[] iconResIds = { R.drawable.kh0_bg, R.drawable.kh1_bg, R.drawable.kh2_bg, R.drawable.kh3_bg };

	/**
	 * Serves the activity's prebuilt fragments instead of creating new ones, and as the
	 * page-change listener it swaps the footers and forwards header offsets.
	 */
	public static class DetailAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

		private List<Fragment> fragments;
		private SparseArrayCompat<ScrollTabHolder> holderCache;
		private ScrollTabHolder tabHolder;
		private String[] titles;
		final DetailActivity activity;

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		public DetailAdapter(DetailActivity activity, FragmentManager fm, List<Fragment> fragments, String[] titles) {
			super(fm);
			this.activity = activity;
			this.fragments = fragments;
			this.holderCache = new SparseArrayCompat<ScrollTabHolder>();
			this.titles = titles;
		}

		public final void setTabHolder(ScrollTabHolder holder) {
			this.tabHolder = holder;
		}

		@Override
		public Fragment getItem(int position) {
			// ScrollTabHolderFragments are cached by position and given the tab holder; other
			// fragments are returned uncached, so onPageSelected finds no holder for them.
			if (fragments.get(position) instanceof ScrollTabHolderFragment) {
				ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) fragments.get(position);
				holderCache.put(position, fragment);

				if (null != tabHolder) {
					fragment.setScrollTabHolder(tabHolder);
				}
			}
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Page 1 is the comments page, which takes the comment footer.
			if (1 == arg0) {
				activity.footerViews[0].setVisibility(View.GONE);
				activity.footerViews[1].setVisibility(View.VISIBLE);
			} else {
				activity.footerViews[0].setVisibility(View.VISIBLE);
				activity.footerViews[1].setVisibility(View.GONE);
			}
			activity.currentPage = arg0;

			ScrollTabHolder holder = holderCache.get(arg0);
			if (null != holder) {
				// Passes how much of the header is still visible, e.g. a 202 px header translated
				// by -152 gives 50.
				holder.onTabChanged((int) (activity.headerView.getHeight() + com.nineoldandroids.view.ViewHelper.getTranslationY(activity.headerView)));
			}
		}
	}
}
