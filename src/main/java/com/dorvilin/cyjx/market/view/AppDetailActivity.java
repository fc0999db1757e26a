/*
 * Shows the detail screen for a single app. onCreate binds every view and reads the app id,
 * package name, summary and source from the launching Intent, then calls loadData. loadData
 * requests the detail by numeric id, or by package name through a pass-through call, with
 * AppDetailLoadCallback receiving the result. bindAppDetail then fills the header, screenshots,
 * texts, score bars, rating users, comments, recommendations and the more-info list. Vote and
 * favorite clicks update local state before sending service requests. Event-bus subscribers keep
 * the shared comment collections in sync, and onScroll fades the top bar as the header scrolls
 * away.
 */
package com.dorvilin.cyjx.market.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.PassThroughRequest;
import com.dorvilin.cyjx.market.service.api.ServiceApi;
import com.dorvilin.cyjx.market.service.net.request.ApiCaller;
import com.dorvilin.cyjx.market.service.model.AppDetail;
import com.dorvilin.cyjx.market.service.model.AppDetailComment;
import com.dorvilin.cyjx.market.service.model.AppInfo2;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.service.model.RatingUser;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.ProgressListener;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.util.widgetview.HoloCircularProgressBar;
import com.dorvilin.cyjx.market.view.adapter.SubjectRelateAdapter;
import com.dorvilin.cyjx.market.view.animation.AnimatedProgressBar;
import com.dorvilin.cyjx.market.view.animation.ItemSlideAnimator;
import com.dorvilin.cyjx.market.view.animation.ScoreBarAnimator;
import com.dorvilin.cyjx.market.view.animation.ShareDialogHelper;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.customview.SubjectRelateListView;
import com.dorvilin.cyjx.market.view.event.AllCommentEvent;
import com.dorvilin.cyjx.market.view.event.AllCommentLikeEvent;
import com.dorvilin.cyjx.market.view.widget.CircleScoreView;
import com.dorvilin.cyjx.market.view.widget.star.ObservableScrollView;
import com.dorvilin.cyjx.market.view.widget.star.ScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class AppDetailActivity extends Activity implements View.OnClickListener, ScrollListener {
	
	/**
	 * A value of zero or below means no usable id. In that case loadData falls back to pkgName,
	 * which is only filled from the summary extra.
	 */
	public int appId;
	public String pkgName;
	AppSummary summary;
	AppDetail appDetail;
	AppInfo2 appInfo;
	private boolean exitAll = false;
	/**
	 * refId and fromSource are sent with the version request only when fromSource is non-empty;
	 * otherwise null and -1 are sent.
	 */
	private int refId;
	private String fromSource,fromPager;

	ObservableScrollView scrollView;
	private View backButtonOverlay;
	private RelativeLayout loadingRoot;
	private FrameLayout contentContainer;
	LoadingLayoutUtil loadingLayout;

	public AnimatedProgressBar downloadController;
	ItemSlideAnimator itemAnimator;
	View headerGradient;
	boolean favoriteBusy;
	SubjectRelateAdapter relatedAdapter;
	private View topBar;
	private View backButton;
	ImageView appIconView;
	TextView appNameTextView;
	private View headerTop;
	private View headerBottom;
	ImageView headerImageLeft;
	ImageView headerImageRight;
	ImageView appIconLarge;
	TextView titleText;
	TextView installCountText;
	TextView positiveRateText;
	TextView versionText;
	TextView sizeText;
	TextView categoryText;
	LinearLayout screenshotContainer;
	View descriptionLayout;
	TextView descriptionText;
	View descriptionMoreArrow;
	View updateLayout;
	TextView updateDateText;
	TextView updateNoteText;
	View updateMoreArrow;

	CircleScoreView scoreCircle;
	TextView scorePercentText;
	View fadeView;
	private View headerView, detailView;
	private ImageView praiseIcon, criticizeIcon;
	ProgressBar praiseBar, criticizeBar;
	TextView praiseCountText, criticizeCountText;
	private View praiseButton, criticizeButton;
	private ScoreBarAnimator scoreController;

	/**
	 * Six fixed rating-user slots. fillTags fills the first six rating users and hides the unused
	 * slots counting back from index 5.
	 */
	private View[] tagItems = new View[6];
	private ImageView[] tagImages = new ImageView[6];
	private View bottomBar;
	ImageView[] tagBadges = new ImageView[6];
	TextView ratingSummaryText;
	View ratingsAllButton;

	private View commentsSection;
	private SubjectRelateListView relatedList;
	View commentsExpandButton;
	View commentsEmptyView;
	/**
	 * Both collections are handed by reference to relatedAdapter. Changing them and then calling
	 * notifyDataSetChanged is how the comment list refreshes. Keys are comment ids in string form.
	 */
	Map<String, AppDetailComment> commentSummaries = new HashMap<String, AppDetailComment>();
	List<CommentId> commentIds = new ArrayList<CommentId>();

	private View recommendContainer;
	private View[] recommendItems = new View[6];
	private ImageView[] recommendIcons = new ImageView[6];
	private TextView[] recommendNames = new TextView[6];

	private TextView reviewCountText;

	View moreInfoButton, reportButton;
	View tagsContainer, expandedLayout, collapsedLayout;
	/**
	 * Indexes 0 to 7 hold plain "label：value" lines; indexes 8 to 10 are filled by setDetailItem,
	 * which can spread a JSON array over several lines.
	 */
	TextView[] detailTexts = new TextView[11];

	// 下载及其它操作
	private View favoriteButton, shareButton;
	View commentButton;
	ImageView qrCodeImage, favoriteIcon, downloadIcon;
	TextView downloadStatusText, downloadSizeText;
	Button downloadButton;
	View downloadLayout;

	/**
	 * When true, onResume posts a what-0 message to the handler.
	 */
	boolean needsRefresh = false;
	ArrayList<String> screenshotUrls = new ArrayList<String>();
	private GestureDetector gestureDetector;

	/**
	 * What-0 messages are sent right after binding, again after a 500 ms delay, and on resume when
	 * needsRefresh is set. onPause removes any pending what-0 messages, so none are delivered
	 * while the screen is paused.
	 */
	Handler handler = new Handler(new DownloadRefreshCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		topBar = findViewById(R.id.top_overlay);
		backButton = findViewById(R.id.top_overlay_back_button);
		backButtonOverlay = findViewById(R.id.top_overlay_back_overlay);
		appIconView = (ImageView) findViewById(R.id.top_overlay_icon);
		appNameTextView = (TextView) findViewById(R.id.top_overlay_text);

		loadingRoot = (RelativeLayout) findViewById(R.id.detail_loading_root);
		contentContainer = (FrameLayout) findViewById(R.id.detail_content_container);
		// LoadingLayoutUtil is given both the loading root and the content container, so it can
		// switch between them, with AppDetailLoadingCallback as its callback.
		loadingLayout = new LoadingLayoutUtil(this, loadingRoot, contentContainer, new AppDetailLoadingCallback(this));

		scrollView = (ObservableScrollView) findViewById(R.id.scroll_view);

		headerTop = findViewById(R.id.header_top);
		headerBottom = findViewById(R.id.header_bottom);
		headerImageLeft = (ImageView) findViewById(R.id.header_image_left);
		headerImageRight = (ImageView) findViewById(R.id.header_image_right);
		headerGradient = findViewById(R.id.header_gradient);
		appIconLarge = (ImageView) findViewById(R.id.app_icon);
		titleText = (TextView) findViewById(R.id.title_text);
		installCountText = (TextView) findViewById(R.id.install_count);
		positiveRateText = (TextView) findViewById(R.id.positive_rate);
		versionText = (TextView) findViewById(R.id.version_text);
		sizeText = (TextView) findViewById(R.id.version_size);
		categoryText = (TextView) findViewById(R.id.version_category);
		screenshotContainer = (LinearLayout) findViewById(R.id.screenshot_container);
		descriptionLayout = findViewById(R.id.description_layout);
		descriptionText = (TextView) findViewById(R.id.description_text);
		descriptionMoreArrow = findViewById(R.id.description_more_arrow);
		updateLayout = findViewById(R.id.version_layout);
		updateDateText = (TextView) findViewById(R.id.version_update_date);
		updateNoteText = (TextView) findViewById(R.id.version_note);
		updateMoreArrow = findViewById(R.id.version_more_arrow);
		scoreCircle = (CircleScoreView) findViewById(R.id.score_circle);
		scorePercentText = (TextView) findViewById(R.id.score_text);
		praiseButton = findViewById(R.id.praise_button);
		criticizeButton = findViewById(R.id.criticize_button);
		fadeView = findViewById(R.id.score_circle_fade);
		praiseIcon = (ImageView) findViewById(R.id.praise_icon);
		criticizeIcon = (ImageView) findViewById(R.id.criticize_icon);
		praiseBar = (ProgressBar) findViewById(R.id.score_bar_praise);
		criticizeBar = (ProgressBar) findViewById(R.id.score_bar_criticize);
		praiseCountText = (TextView) findViewById(R.id.score_count_praise);
		criticizeCountText = (TextView) findViewById(R.id.score_count_criticize);
		headerView = findViewById(R.id.score_header);
		detailView = findViewById(R.id.score_details);
		// ScoreBarAnimator owns the circle, percent text, fade view, both bars and both count
		// texts. onClick drives it through animatePositiveVote and animateNegativeVote.
		scoreController = new ScoreBarAnimator(scoreCircle, scorePercentText, fadeView, praiseBar, criticizeBar, praiseCountText,
				criticizeCountText, headerView, detailView);
		scoreController.setListener(new RefreshCallback(this));
		tagItems[0] = findViewById(R.id.rating_user1);
		tagItems[1] = findViewById(R.id.rating_user2);
		tagItems[2] = findViewById(R.id.rating_user3);
		tagItems[3] = findViewById(R.id.rating_user4);
		tagItems[4] = findViewById(R.id.rating_user5);
		tagItems[5] = findViewById(R.id.rating_user6);
		bottomBar = findViewById(R.id.app_bottom_bar);
		tagImages[0] = (ImageView) findViewById(R.id.rating_user1_icon);
		tagImages[1] = (ImageView) findViewById(R.id.rating_user2_icon);
		tagImages[2] = (ImageView) findViewById(R.id.rating_user3_icon);
		tagImages[3] = (ImageView) findViewById(R.id.rating_user4_icon);
		tagImages[4] = (ImageView) findViewById(R.id.rating_user5_icon);
		tagImages[5] = (ImageView) findViewById(R.id.rating_user6_icon);
		tagBadges[0] = (ImageView) findViewById(R.id.rating_user1_badge);
		tagBadges[1] = (ImageView) findViewById(R.id.rating_user2_badge);
		tagBadges[2] = (ImageView) findViewById(R.id.rating_user3_badge);
		tagBadges[3] = (ImageView) findViewById(R.id.rating_user4_badge);
		tagBadges[4] = (ImageView) findViewById(R.id.rating_user5_badge);
		tagBadges[5] = (ImageView) findViewById(R.id.rating_user6_badge);
		ratingSummaryText = (TextView) findViewById(R.id.rating_summary);
		ratingsAllButton = findViewById(R.id.rating_all);
		// All six rating-user slots are handed to one ItemSlideAnimator in slot order.
		itemAnimator = new ItemSlideAnimator(tagItems[0], tagItems[1], tagItems[2], tagItems[3], tagItems[4], tagItems[5], 700);

		commentsSection = findViewById(R.id.comments_section);
		relatedList = (SubjectRelateListView) findViewById(R.id.comments_list);
		commentsExpandButton = findViewById(R.id.comments_all);
		commentsEmptyView = findViewById(R.id.comments_empty);
		relatedAdapter = new SubjectRelateAdapter(this, commentSummaries, commentIds, relatedList);
		relatedList.setAdapter(relatedAdapter);

		recommendContainer = findViewById(R.id.recommend_section);
		recommendItems[0] = findViewById(R.id.recommend_item1);
		recommendItems[1] = findViewById(R.id.recommend_item2);
		recommendItems[2] = findViewById(R.id.recommend_item3);
		recommendItems[3] = findViewById(R.id.recommend_item4);
		recommendItems[4] = findViewById(R.id.recommend_item5);
		recommendItems[5] = findViewById(R.id.recommend_item6);
		recommendIcons[0] = (ImageView) findViewById(R.id.recommend_icon1);
		recommendIcons[1] = (ImageView) findViewById(R.id.recommend_icon2);
		recommendIcons[2] = (ImageView) findViewById(R.id.recommend_icon3);
		recommendIcons[3] = (ImageView) findViewById(R.id.recommend_icon4);
		recommendIcons[4] = (ImageView) findViewById(R.id.recommend_icon5);
		recommendIcons[5] = (ImageView) findViewById(R.id.recommend_icon6);
		recommendNames[0] = (TextView) findViewById(R.id.recommend_name1);
		recommendNames[1] = (TextView) findViewById(R.id.recommend_name2);
		recommendNames[2] = (TextView) findViewById(R.id.recommend_name3);
		recommendNames[3] = (TextView) findViewById(R.id.recommend_name4);
		recommendNames[4] = (TextView) findViewById(R.id.recommend_name5);
		recommendNames[5] = (TextView) findViewById(R.id.recommend_name6);

		moreInfoButton = findViewById(R.id.moreinfo_section);
		reportButton = findViewById(R.id.report_section);
		tagsContainer = findViewById(R.id.tags_section);
		expandedLayout = findViewById(R.id.moreinfo_expanded);
		collapsedLayout = findViewById(R.id.moreinfo_collapsed);
		detailTexts[0] = (TextView) findViewById(R.id.moreinfo_text1);
		detailTexts[1] = (TextView) findViewById(R.id.moreinfo_text2);
		detailTexts[2] = (TextView) findViewById(R.id.moreinfo_text3);
		detailTexts[3] = (TextView) findViewById(R.id.moreinfo_text4);
		detailTexts[4] = (TextView) findViewById(R.id.moreinfo_text5);
		detailTexts[5] = (TextView) findViewById(R.id.moreinfo_text6);
		detailTexts[6] = (TextView) findViewById(R.id.moreinfo_text7);
		detailTexts[7] = (TextView) findViewById(R.id.moreinfo_text8);
		detailTexts[8] = (TextView) findViewById(R.id.moreinfo_text9);
		detailTexts[9] = (TextView) findViewById(R.id.moreinfo_text10);
		detailTexts[10] = (TextView) findViewById(R.id.moreinfo_text11);
		qrCodeImage = (ImageView) findViewById(R.id.moreinfo_share);

		downloadController = new AnimatedProgressBar(this, findViewById(R.id.download_1), (ProgressBar) findViewById(R.id.download_progress),
				(TextView) findViewById(R.id.download_2));

		favoriteButton = findViewById(R.id.download_favorite);
		favoriteIcon = (ImageView) findViewById(R.id.download_favorite_icon);
		shareButton = findViewById(R.id.download_share);
		commentButton = findViewById(R.id.download_comment);
		reviewCountText = (TextView) findViewById(R.id.review_count);
		downloadButton = (Button) findViewById(R.id.download_action);
		downloadIcon = (ImageView) findViewById(R.id.download_icon);
		downloadSizeText = (TextView) findViewById(R.id.download_size_text);
		downloadStatusText = (TextView) findViewById(R.id.download_status_text);
		downloadLayout = findViewById(R.id.download_layout);

		favoriteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);

		backButton.setOnClickListener(this);
		backButtonOverlay.setOnClickListener(this);
		categoryText.setOnClickListener(this);
		scrollView.setScrollListener(this);
		praiseButton.setOnClickListener(this);
		criticizeButton.setOnClickListener(this);

		// Touches on the scroll view are fed to this detector, which reports gestures to
		// FlingFinishListener.
		gestureDetector = new GestureDetector(this, new FlingFinishListener(this));
		scrollView.setGestureDetector(gestureDetector);

		// 先获取appId、包名以及来源
		Intent intent = getIntent();
		// The id may arrive as an int extra or as a string extra. If the int lookup gives zero or
		// less, the string is parsed; a missing or non-numeric string throws, which is caught and
		// turns into -1. For example, "123" becomes 123, while "abc" or no extra becomes -1.
		appId = intent.getIntExtra("appid", -1);
		if (appId <= 0) {
			try {
				appId = Integer.valueOf(intent.getStringExtra("appid"));
			} catch (Exception e) {
				appId = -1;
			}
		}
		exitAll = intent.getBooleanExtra("exitall", false);
		summary = (AppSummary) intent.getSerializableExtra("summary");
		fromSource = intent.getStringExtra("from");
		refId = intent.getIntExtra("refid", -1);
		fromPager = intent.getStringExtra("fromWherePager");
		// The page label always ends in "_应用详情". For example, "home" becomes "home_应用详情" and a
		// missing extra becomes just the suffix. The label is passed on to DownloadButtonListener.
		if (fromPager == null) {
			fromPager = "_应用详情";
		} else {
			fromPager = fromPager + "_应用详情";
		}
		// A summary overrides whatever id came from the extras and supplies the package name.
		if (summary != null) {
			appId = summary.appId;
			pkgName = summary.identifier;
		}
		loadData();
	}

	/**
	 * 用加载到的应用详情填充界面
	 */
	final void bindAppDetail(AppDetail detail) {
		// With a summary, appInfo is built from it; without one, the fields are copied one by one
		// from the detail. In both cases, content and the collected flag come from the detail,
		// because only it carries them.
		if (summary != null) {
			appInfo = new AppInfo2(summary);
		} else {
			appInfo = new AppInfo2();
			appInfo.downs = detail.downs;
			appInfo.fileDownloadUrl = detail.fileDownloadUrl;
			appInfo.fileSize = detail.fileSize;
			appInfo.title = detail.title;
			appInfo.flag = detail.flag;
			appInfo.appVersion = detail.appVersion;
			appInfo.appId = detail.appId;
			appInfo.updateTime2 = detail.updateDate;
			appInfo.catId2 = detail.catId;
			appInfo.identifier = detail.identifier;
			appInfo.thumb = detail.thumb;
			appInfo.size = detail.size;
			appInfo.remark = detail.remark;
			appInfo.starLevel = detail.starLevel;
			appInfo.versionCode = detail.versionCode;
			appInfo.updatedContent = detail.updatedContent;
			appInfo.minOsVersion = detail.minOsVersion;
			appInfo.isOffline = detail.isOffline;
		}
		appInfo.content = detail.content;
		appInfo.setHasCollected(detail.hasCollected);
		UMImageLoader.getInstance().displayWithOptions(appInfo.thumb, appIconView, UMImageLoader.getDisplayOptions());
		appNameTextView.setText(appInfo.title);
		// The favorite icon reflects the server's collected flag at load time.
		if (appInfo.isHasCollected()) {
			favoriteIcon.setImageResource(R.drawable.detail_collected);
		} else {
			favoriteIcon.setImageResource(R.drawable.detail_collect);
		}
		setReviewCount(detail.reviewCount);
		commentButton.setOnClickListener(new CommentClickListener(this));
		AppDetailCompareCallback downloadCallback = new AppDetailCompareCallback(this);
		// The listener receives two flags: whether the device SDK meets minOsVersion, and the
		// compatibility result for this package and version code. The same listener is set on both
		// the button and its surrounding layout.
		DownloadButtonListener downloadListener = new DownloadButtonListener(this, appInfo, downloadButton.getContext(),
				appInfo.minOsVersion <= SplashActivity.sdkInt, AppsUtil.isCompatible(appInfo.identifier, appInfo.versionCode), null,
				downloadCallback, fromPager);
		downloadButton.setOnClickListener(downloadListener);
		downloadLayout.setOnClickListener(downloadListener);
		handler.sendEmptyMessage(0);
		UMImageLoader.getInstance().displayWithOptions(detail.shape, headerImageLeft, UMImageLoader.getDisplayOptions());
		UMImageLoader.getInstance().displayWithOptions(detail.texture, headerImageRight, UMImageLoader.getDisplayOptions());
		// The gradient is only built when both color strings are non-empty. Color.parseColor
		// accepts forms such as "#RRGGBB" and throws IllegalArgumentException on other text.
		if (!TextUtils.isEmpty(detail.colors[0]) && !TextUtils.isEmpty(detail.colors[1])) {
			int[] colors = {Color.parseColor(detail.colors[0]), Color.parseColor(detail.colors[1])};
			GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
			headerGradient.setBackgroundDrawable(drawable);
			AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
			animation.setDuration(2000L);
			headerGradient.startAnimation(animation);
		}
		UMImageLoader.getInstance().displayWithOptions(appInfo.thumb, appIconLarge, UMImageLoader.getDisplayOptions());
		titleText.setText(appInfo.title);
		installCountText.setText(appInfo.downs + "人安装");
		versionText.setText("版本 " + appInfo.appVersion);
		sizeText.setText("大小 " + appInfo.size);
		categoryText.setText(detail.catName);

		// 截图宽度为屏幕宽度的0.38，高宽比5:3
		int screenWidth = AndroidUtil.getScreenDimension(this, true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (screenWidth * 0.38),
				(int) (screenWidth * 0.38 * 5.0 / 3.0));
		for (int i = 0; i < detail.screenshots.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_detail_screenshot, null);
			view.findViewById(R.id.screenshot_layout).setVisibility(View.VISIBLE);
			ImageView imageView = (ImageView) view.findViewById(R.id.screenshot_image);
			HoloCircularProgressBar progressBar = (HoloCircularProgressBar) view.findViewById(R.id.screenshot_progress);
			progressBar.setVisibility(View.VISIBLE);
			imageView.setLayoutParams(params);
			String url = detail.screenshots.get(i);
			// URLs are appended in the same order as the loop index i given to
			// ScreenShotClickListener, so index i in screenshotUrls matches the tapped image.
			screenshotUrls.add(url);
			imageView.setOnClickListener(new ScreenShotClickListener(this, i));
			UMImageLoader.getInstance().loadThumbnail(url, new ImageLoadListener(this, progressBar, imageView),
					new ProgressListener(progressBar));
			screenshotContainer.addView(view);
		}

		if (TextUtils.isEmpty(detail.content)) {
			descriptionLayout.setVisibility(View.GONE);
		} else {
			// Text of 65 or more characters shows its first 62 characters plus "...", with the
			// arrow visible. For example, 100 characters show 62 plus "...", while 64 characters
			// show in full with no arrow.
			if (detail.content.length() >= 65) {
				descriptionText.setText(detail.content.substring(0, 62) + "...");
				descriptionMoreArrow.setVisibility(View.VISIBLE);
			} else {
				descriptionText.setText(detail.content);
				descriptionMoreArrow.setVisibility(View.GONE);
			}
			descriptionLayout.setOnClickListener(new ExpandDescriptionClickListener(this, detail));
		}
		if (TextUtils.isEmpty(detail.updatedContent)) {
			updateLayout.setVisibility(View.GONE);
		} else {
			SimpleDateFormat format = new SimpleDateFormat("(yyyy-MM-dd)", Locale.getDefault());
			// updateDate is in seconds. Multiplying by the long 1000L converts it to milliseconds
			// in long arithmetic, so recent timestamps do not overflow int.
			updateDateText.setText(format.format(new Date(detail.updateDate * 1000L)));
			if (detail.updatedContent.length() >= 65) {
				updateNoteText.setText(detail.updatedContent.substring(0, 62) + "...");
				updateMoreArrow.setVisibility(View.VISIBLE);
			} else {
				updateNoteText.setText(detail.updatedContent);
				updateMoreArrow.setVisibility(View.GONE);
			}
			updateLayout.setOnClickListener(new ExpandUpdateClickListener(this, detail));
		}

		scoreCircle.setGoodCount(detail.goodNum);
		scoreCircle.setBadCount(detail.badNum);
		// Both bars share the total vote count as their maximum. For example, 30 good and 10 bad
		// give a maximum of 40 and a rate of 30*100/40 = 75. Integer division truncates, so 2 of 3
		// shows 66%.
		praiseBar.setMax(detail.goodNum + detail.badNum);
		criticizeBar.setMax(detail.goodNum + detail.badNum);
		praiseBar.setProgress(detail.goodNum);
		criticizeBar.setProgress(detail.badNum);
		praiseCountText.setText(detail.goodNum + " 人好评");
		criticizeCountText.setText(detail.badNum + " 人差评");
		int rate = 0;
		// With no votes the division is skipped and the rate stays 0%.
		if (detail.goodNum + detail.badNum > 0) {
			rate = detail.goodNum * 100 / (detail.goodNum + detail.badNum);
		}
		scorePercentText.setText(rate + "%");
		positiveRateText.setText("好评率 " + rate + "%");
		// fadeView is hidden when the detail reports hasRate, and shown otherwise.
		if (detail.hasRate) {
			fadeView.setVisibility(View.GONE);
		} else {
			fadeView.setVisibility(View.VISIBLE);
		}
		// fillTags reads the appDetail field, not the detail parameter, so the slots are filled
		// from whatever that field holds.
		if (detail.ratingUsers.size() > 0) {
			fillTags();
		}
		ratingsAllButton.setOnClickListener(new OpenScoreListClickListener(this));
		ratingSummaryText.setOnClickListener(new ExpandCommentsClickListener(this, detail));

		// Comments from the detail are added to the adapter's shared collections, and the empty
		// view or the expand button is shown depending on whether any ids arrived.
		commentSummaries.putAll(detail.comments);
		commentIds.addAll(detail.commentIds);
		relatedAdapter.setFloorCount(detail.reviewCount);
		relatedAdapter.setAppId(appId);
		relatedAdapter.notifyDataSetChanged();
		if (commentIds.size() > 0) {
			commentsEmptyView.setVisibility(View.GONE);
			commentsExpandButton.setVisibility(View.VISIBLE);
		} else {
			commentsEmptyView.setVisibility(View.VISIBLE);
			commentsExpandButton.setVisibility(View.GONE);
		}
		commentsExpandButton.setOnClickListener(new AppCommentClickListener(this));
		fillRecommendations(detail);

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
		detailTexts[0].setText("类别：" + detail.catName);
		detailTexts[1].setText("更新：" + dateFormat.format(new Date(detail.updateDate * 1000L)));
		detailTexts[2].setText("版本：" + detail.appVersion);
		detailTexts[3].setText("大小：" + detail.size);
		detailTexts[4].setText("分享：" + detail.sharedCount);
		detailTexts[5].setText("语言：" + detail.lang);
		detailTexts[6].setText("作者：" + detail.authorName);
		detailTexts[7].setText("安全：" + detail.safeStatus);
		setDetailItem("广告：", detail.adItem, 8);
		setDetailItem("收费：", detail.feeItem, 9);
		setDetailItem("权限：", detail.authorItem, 10);
		moreInfoButton.setOnClickListener(new ToggleViewClickListener(this));
		// The app icon is loaded again here, with the result going to QRCodeImageListener.
		UMImageLoader.getInstance().loadImage(appInfo.thumb, new QRCodeImageListener(this));
		if (handler != null) {
			handler.sendEmptyMessageDelayed(0, 500L);
		}
		// Scroll back to the top once all sections have been inflated.
		scrollView.smoothScrollTo(0, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.removeMessages(0);
		}
		MAgent.onPause(AppDetailActivity.this);
		MAgent.onPageEnd("应用详情");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// From here on, the @Subcriber methods below receive AllCommentEvent and
		// AllCommentLikeEvent; onDestroy unregisters.
		EventBus.getDefault().register(this);
		if (handler != null && needsRefresh) {
			handler.sendEmptyMessage(0);
		}
		MAgent.onResume(AppDetailActivity.this);
		MAgent.onPageStart("应用详情");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 评论列表发布评论后，用事件中的数据更新界面
	 */
	@Subcriber
	public void onEventBus(AllCommentEvent event) {
		// New comments go to the head so the newest shows first. After the add the list is never
		// empty, so only the first branch can run.
		commentIds.add(0, event.commentId);
		if (commentIds.size() > 0) {
			commentsEmptyView.setVisibility(View.GONE);
			commentsExpandButton.setVisibility(View.VISIBLE);
		} else {
			commentsEmptyView.setVisibility(View.VISIBLE);
			commentsExpandButton.setVisibility(View.GONE);
		}
		// The key uses the id's string form so it matches the keys already in the map. Comments
		// referenced by the event are merged in after it.
		commentSummaries.put("" + event.commentSummary.id, new AppDetailComment(event.commentSummary));
		commentSummaries.putAll(AppDetailComment.fromMap(event.comments));
		relatedAdapter.setFloorCount(event.reviewcnt);
		setReviewCount(event.reviewcnt);
		relatedAdapter.notifyDataSetChanged();
	}

	@Subcriber
	public void onEventBus(AllCommentLikeEvent event) {
		// Likes on comments this screen never loaded are ignored.
		AppDetailComment comment = commentSummaries.get(event.id);
		if (comment == null) {
			return;
		}
		comment.praised = event.praised;
		comment.praiseCount = event.praiseCount;
		relatedAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void finish() {
		super.finish();
		// The custom transition is applied right after finish so that it replaces the default exit
		// animation.
		overridePendingTransition(R.anim.activity_open_close, R.anim.activity_open_out);  
	}

	/**
	 * Three routes. A positive appId requests by id, passing the source and refId only when a
	 * source exists. Otherwise a package name is wrapped in a JSON object with bustype and busid
	 * and sent through PassThroughRequest. With neither, the callback gets onError(-1) at once, on
	 * the calling thread.
	 */
	public final void loadData() {
		AppDetailLoadCallback callback = new AppDetailLoadCallback(this);
		if (appId > 0) {
			if (fromSource != null && !fromSource.isEmpty()) {
				ServiceApi.requestAppVersion(appId, UserAccount.getInstance().uid, fromSource, refId, 2, callback);
			} else {
				ServiceApi.requestAppVersion(appId, UserAccount.getInstance().uid, null, -1, 2, callback);
			}
		} else {
			if (!TextUtils.isEmpty(pkgName)) {
				Log.i("LC", "appId < 0 pkgName != null");
				String pkgname = pkgName;
				JSONObject json = new JSONObject();
				try {
					json.put("bustype", 5);
					json.put("busid", pkgname);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ApiCaller.executeApiCall(new PassThroughRequest(callback), json.toString(), 88);
			} else {
				Log.i("LC", "appId < 0 pkgName == null");
				callback.onError(-1);
			}
			
		}
	}

	/**
	 * Counts of zero or less hide the badge. Counts above 10000 are shown in units of 万 with one
	 * decimal, truncated rather than rounded. For example, 12345 gives 123450/10000 = 12, then
	 * 12/10.0 = 1.2, shown as "1.2万".
	 */
	final void setReviewCount(int num) {
		if (num <= 0) {
			reviewCountText.setVisibility(View.GONE);
		} else {
			reviewCountText.setVisibility(View.VISIBLE);
		}
		if (num > 10000) {
			reviewCountText.setText(num * 10 / 10000 / 10.0 + "万");
		} else {
			reviewCountText.setText(num + "");
		}
	}

	/**
	 * Fills one slot per related app and hides the trailing 6 - len slots counting back from index
	 * 5. For example, four related apps hide slots 5 and 4. With none, the whole section is
	 * hidden.
	 */
	private void fillRecommendations(AppDetail details) {
		int len = details.relates.size();
		if (len <= 0) {
			recommendContainer.setVisibility(View.GONE);
		}
		for (int i = 0; i < len; i++) {
			AppSummary summary = details.relates.get(i);
			UMImageLoader.getInstance().display(summary.thumb, recommendIcons[i]);
			recommendNames[i].setText(summary.title);
			recommendItems[i].setOnClickListener(new AppSummaryClickListener(this, summary));
		}
		for (int i = 0; i < 6 - len; i++) {
			recommendItems[5 - i].setVisibility(View.GONE);
		}
	}

	/**
	 * A value not ending in "]" is shown straight after the prefix. Otherwise it is parsed as a
	 * JSON array, one element per line, with lines after the first indented by three ideographic
	 * spaces (U+3000) to sit under the prefix. For example, ["a","b"] becomes "广告：a", a newline,
	 * then the indent and "b". A parse failure leaves only the prefix.
	 */
	final void setDetailItem(String prefix, String value, int index) {
		detailTexts[index].setText(prefix);
		if (!value.endsWith("]")) {
			detailTexts[index].setText(prefix + value);
		} else {
			try {
				JSONArray jsons = new JSONArray(value);
				for (int i = 0; i < jsons.length(); i++) {
					if (i == jsons.length() - 1) {
						if (i != 0) {
							detailTexts[index].append("\u3000\u3000\u3000" + jsons.optString(i));
						} else {
							detailTexts[index].append(jsons.optString(i));
						}
					} else {
						if (i != 0) {
							detailTexts[index].append("\u3000\u3000\u3000" + jsons.optString(i) + "\n");
						} else {
							detailTexts[index].append(jsons.optString(i) + "\n");
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Guards the bottom bar animation so it runs once per activity, even though fillTags is called
	 * again after each vote.
	 */
	private boolean barAnimated;
	public final void fillTags() {
		if(!barAnimated){
			ObjectAnimator animator = new ObjectAnimator();
			// Slides the bottom bar down by 68dp over one second.
			animator = ObjectAnimator.ofFloat(bottomBar, "translationY", 0,  AndroidUtil.dpToPx(this, 68));
			animator.setDuration(1000);
			animator.start();
			barAnimated = true;
		}
		if (appDetail != null) {
			for (int i = 0; i < appDetail.ratingUsers.size(); i++) {
				RatingUser ratingUser = appDetail.ratingUsers.get(i);
				// Only six slots exist, so any rating users past the sixth are skipped.
				if (i >= 6) {
					break;
				}
				tagItems[i].setVisibility(View.VISIBLE);
				tagItems[i].setOnClickListener(new PersonalClickListener(this, ratingUser));

				UMImageLoader.getInstance().displayWithOptions(ratingUser.avatar, tagImages[i], UMImageLoader.getRoundedOptions());
				if (ratingUser.ding) {
					tagBadges[i].setImageResource(R.drawable.comment_badge_up);
				} else {
					tagBadges[i].setImageResource(R.drawable.comment_badge_down);
				}
			}
			// Hides the unused trailing slots. When there are more than six users, n is negative
			// and the loop does nothing.
			int n = 6 - appDetail.ratingUsers.size();
			for (int i = 0; i < n; i++) {
				tagItems[5 - i].setVisibility(View.GONE);
			}
			// The two ints are added before string concatenation. For example, 30 and 10 give "40
			// 人参与了评分".
			ratingSummaryText.setText(appDetail.goodNum + appDetail.badNum + " 人参与了评分");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton || v == backButtonOverlay) {
			finish();
		} else if (v == categoryText) {
			// 点击分类不做处理
		} else if (v == praiseButton) {
			// Voting requires a logged-in account; a visitor is sent to the tourist login and
			// nothing changes.
			if (!UserAccount.getInstance().loggedIn) {
				TouristLoginHelper.launchTouristLogin();
				return;
			}
			praiseIcon.setImageResource(R.drawable.praise_confirm2);
			// The pre-increment updates appDetail.goodNum before the animator receives it. The
			// current user is then put first in ratingUsers, so the next fillTags shows them in
			// slot 0, and the request is sent with true.
			scoreController.animatePositiveVote(++appDetail.goodNum);
			UserAccount user = UserAccount.getInstance();
			RatingUser ratingUser = new RatingUser();
			ratingUser.avatar = user.avatarUrl;
			ratingUser.color = user.color;
			ratingUser.ding = true;
			ratingUser.uid = user.uid;
			appDetail.ratingUsers.add(0, ratingUser);
			ServiceApi.requestDing(appId, 1, UserAccount.getInstance().uid, UserAccount.getInstance().accessKey, true, new CommentSubmitCallback(this, true));
		} else if (v == criticizeButton) {
			if (!UserAccount.getInstance().loggedIn) {
				TouristLoginHelper.launchTouristLogin();
				return;
			}
			criticizeIcon.setImageResource(R.drawable.criticize_confirm2);
			// Same flow as praise, but for the bad count and with a down badge: ding is false, and
			// false is passed to both the request and the callback.
			scoreController.animateNegativeVote(++appDetail.badNum);
			UserAccount user = UserAccount.getInstance();
			RatingUser ratingUser = new RatingUser();
			ratingUser.avatar = user.avatarUrl;
			ratingUser.color = user.color;
			ratingUser.ding = false;
			ratingUser.uid = user.uid;
			appDetail.ratingUsers.add(0, ratingUser);
			ServiceApi.requestDing(appId, 1, UserAccount.getInstance().uid, UserAccount.getInstance().accessKey, false, new CommentSubmitCallback(this, false));
		} else if (v == favoriteButton) {
			// 需要执行请求
			if (!UserAccount.getInstance().loggedIn) {
				TouristLoginHelper.launchTouristLogin();
				return;
			}
			// A null appInfo means bindAppDetail has not run yet, so the toast asks the user to
			// check the network.
			if(appInfo==null){
				ToastUtils.show(this, "请检查网络...", true, AndroidUtil.dpToPx(this, 10));
				return;
			}
			// While the flag is set, further taps only show a toast, so at most one favorite
			// request starts from here at a time.
			if (favoriteBusy) {
				ToastUtils.show(this, "处理中，请稍后再戳..", true, AndroidUtil.dpToPx(this, 10));
				return;
			}
			favoriteBusy = true;
			// Which request is sent depends on the collected flag held in appInfo:
			// UnfavoriteCallback2 handles an already collected app, and FavoriteCallback3 handles
			// the other case.
			if (appInfo.isHasCollected()) {
				ServiceApi.requestAccessKeyRefresh(UserAccount.getInstance().uid, UserAccount.getInstance().accessKey, appId,
						new UnfavoriteCallback2(this));
			} else {
				ServiceApi.requestAccessKeyCheck(UserAccount.getInstance().uid, UserAccount.getInstance().accessKey, appId,
						new FavoriteCallback3(this));
			}
		} else if (v == shareButton) {
			new ShareDialogHelper().showAppShareMenu(this, appInfo);
		}
	}

	@Override
	public final void onScroll(int y) {
		// ratio is (y - bottomHeight) / (topHeight - bottomHeight - barHeight). For example, with
		// a top of 600, a bottom of 100 and a bar of 100, the divisor is 400. At y = 300 the ratio
		// is 0.5, so both views are half visible; at y = 500 it is 1, so the overlay back button
		// is hidden.
		int mHeaderHeight = headerTop.getHeight();
		int height = headerBottom.getHeight();

		float ratio = (float) (y - height) / (mHeaderHeight - height - topBar.getHeight());
		topBar.setAlpha(ratio);
		backButtonOverlay.setAlpha(1 - ratio);
		if (1 - ratio <= 0) {
			backButtonOverlay.setVisibility(View.GONE);
		} else {
			backButtonOverlay.setVisibility(View.VISIBLE);
		}
	}
}
