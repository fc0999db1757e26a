/*
 * Shows a topic detail page built from a JSON string passed in the launching intent, with an app
 * banner, related topics, related and hot reviews, and a footer bar for favoriting, praising and
 * commenting. parseResponse turns that string into a TopicDetail and queues it on loadHandler as
 * message 0, or queues message 1 on any failure. bindTopic fills the header from the topic config
 * and starts a delayed download-status refresh, and populateLists builds the three list adapters.
 * The favoriting, praising and commenting flags block repeated taps while a request is pending,
 * and onResume clears them. The lifecycle methods add or remove pending refresh messages so that
 * refreshes stop while the page is hidden.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.callback.ResponseCallback;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.RelatedTopic;
import com.dorvilin.cyjx.market.service.model.Review;
import com.dorvilin.cyjx.market.service.model.Tag;
import com.dorvilin.cyjx.market.service.model.TopicConfig;
import com.dorvilin.cyjx.market.service.model.TopicInfo;
import com.dorvilin.cyjx.market.service.model.UserSession;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailBean_1;
import com.dorvilin.cyjx.market.service.request.CommentRequest;
import com.dorvilin.cyjx.market.service.request.FavoriteAddRequest;
import com.dorvilin.cyjx.market.service.request.FavoriteRemoveRequest;
import com.dorvilin.cyjx.market.service.request.PraiseRequest;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.AppsUtil;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.util.widgetview.HoloCircularProgressBar;
import com.dorvilin.cyjx.market.view.adapter.DownloadTask;
import com.dorvilin.cyjx.market.view.adapter.ReviewAdapter;
import com.dorvilin.cyjx.market.view.adapter.TopicAdapter;
import com.dorvilin.cyjx.market.view.customview.SubjectRelateListView;
import com.dorvilin.cyjx.market.view.dialog.DialogUtil;
import com.dorvilin.cyjx.market.view.holder.topic.HeaderHolder;
import com.dorvilin.cyjx.market.view.widget.LoadingListener;
import com.dorvilin.cyjx.market.view.widget.ReviewDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class SubjectDetailActivity_new extends FragmentActivity implements View.OnClickListener, LoadingListener {

	RelativeLayout hotReviewEmptyLayout;
	View backButton;
	public int topicId;
	int userId;
	String userToken;
	public String title;
	
	/**
	 * 主题通用布局
	 */
	// 主题基本信息
	public RelativeLayout headerLayout;
	private TextView titleText;
	private FrameLayout headerContainer;
	public LinearLayout bannerLayout;
	public ImageView coverImage;
	
	public ImageView iconImage;
	public TextView nameText; 
	public TextView descriptionText; 
	public RatingBar ratingBar; 
	public TextView ratingText; 
	public TextView downloadCountText;
	public Button downloadActionButton; 
	public TextView versionText; 
	public TextView sizeText;
	public RelativeLayout infoLayout;
	public HoloCircularProgressBar circularProgress;
	// 评论区列表
	public LinearLayout actionLayout;
	SubjectRelateListView relatedTopicListView;
	SubjectRelateListView relatedReviewListView;
	SubjectRelateListView hotReviewListView;
	TextView relatedTitle;
	TextView hotReviewTitle;
	LinearLayout relatedTitleLayout;
	LinearLayout hotReviewLayout;
	View bottomDivider;
	
	private DisplayImageOptions displayOptions;
	
	// 专题相关适配器
	TopicAdapter relatedTopicAdapter;
	ReviewAdapter relatedReviewAdapter;
	/**
	 * One entry per download task whose handler gets the same stop and restart treatment as
	 * refreshHandler in onStop, onRestart and onDestroy; null entries are skipped.
	 */
	DownloadTask[] downloadTasks;
	ReviewAdapter hotReviewAdapter;
	
	HeaderHolder headerHolder;
	
	public boolean exitAll;
	
	/**
	 * Paging counters for related topics and reviews, both starting at page 1.
	 */
	int topicPage = 1;
	int reviewPage = 1;
	
	Boolean loading = false;
	Boolean refreshing = false;
	
	List<Tag> tagList;
	List<RelatedTopic> relatedTopics;
	List<Review> relatedReviews;
	List<Review> hotReviews;
	/**
	 * Both review adapters receive this same list, so a review id added here counts as praised in
	 * either list.
	 */
	List<Integer> praisedReviewIds = new ArrayList<Integer>();
	/**
	 * Filled only for anonymous users, by copying the session's praised review ids in
	 * parseResponse.
	 */
	List<Integer> reviewLikes = new ArrayList<Integer>();
	/**
	 * Set from the "praised" array in parseResponse, before the config check, so it can be filled
	 * even when message 1 is sent.
	 */
	List<StarShareDetailBean.UserInfo> praisedUsers;
	boolean praised; // 本专题是否已经点赞
	boolean favorited; // 本专题是否已经收藏
	private RelativeLayout loadingContainer; 
	private FrameLayout errorContainer;
	LoadingLayoutUtil loadingLayout;
	Animation fadeAnimation;
	Animation shakeAnimation;
	
	/******底部评论Bar相关组件******/
	LinearLayout footerLayout;
	TextView commentInput; // 评论内容
	Button submitCommentButton; // 提交评论
	ProgressBar progressBar; // 提交评论等待ProgressBar
	ImageView favoriteIcon; // 收藏图标
	ImageView praiseIcon; // 点赞图标
	TextView praiseCountText; // 点赞数量	
	TextView favoriteCountText; // 收藏数量
	TextView subtitleText; // 副标题
	
	Button moreButton;
	Button footerButton;
	View footerView;
	View emptyView;
	public String packageName;
	public int versionCode;
	
	View contentView;
	
	/**
	 * Each handler's callback holds this activity; what=0 is the message these handlers are
	 * scheduled and cleared with throughout the class.
	 */
	Handler refreshHandler = new Handler(new RefreshCallback(this));
	Handler loadHandler = new Handler(new LoadCallback(this));
	Handler hideHandler = new Handler(new HideCallback(this));
	UMImageLoader imageLoader = UMImageLoader.getInstance();
	/**
	 * In-flight flags that guard against double taps: favoriting and praising are checked in
	 * onClick, commenting is set before a comment is sent and blocks a second send.
	 */
	boolean praising = false;
	boolean favoriting = false;
	boolean commenting = false;
	
	/**
	 * One callback instance serves both FavoriteAddRequest and FavoriteRemoveRequest, so it
	 * receives the result of either action.
	 */
	private ResponseCallback<String> requestCallback = new FavoriteResultCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// Android requires window features to be requested before setContentView, so this call has
		// to stay above it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.subject_detail_new);
		
		// 通用UI相关
		praiseCountText = (TextView) findViewById(R.id.action_praise_count);
		contentView = findViewById(R.id.main);
		backButton = (View) findViewById(R.id.header_back);
		favoriteIcon = (ImageView) findViewById(R.id.action_favorite_icon);
		praiseIcon = (ImageView) findViewById(R.id.action_praise_icon);
		subtitleText = (TextView) findViewById(R.id.header_subtitle);
		favoriteCountText = (TextView) findViewById(R.id.action_favorite_count);
		hotReviewEmptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		headerLayout = (RelativeLayout) findViewById(R.id.subject_header_layout);
		titleText = (TextView) findViewById(R.id.subject_header_title);
		headerContainer = (FrameLayout) findViewById(R.id.header_container);
		bannerLayout = (LinearLayout) findViewById(R.id.subject_app_banner);
		coverImage = (ImageView) findViewById(R.id.subject_cover_image);
		iconImage = (ImageView) findViewById(R.id.common_app_icon);
		nameText = (TextView) findViewById(R.id.common_app_name);
		descriptionText = (TextView) findViewById(R.id.common_app_desc);
		ratingBar = (RatingBar) findViewById(R.id.common_ratingbar);
		ratingText = (TextView) findViewById(R.id.common_app_rating);
		downloadCountText = (TextView) findViewById(R.id.common_app_download_count);
		downloadActionButton = (Button) findViewById(R.id.common_btn_download);
		versionText = (TextView) findViewById(R.id.common_app_version);
		sizeText = (TextView) findViewById(R.id.common_app_size);
		infoLayout = (RelativeLayout) findViewById(R.id.subject_info_layout);
		circularProgress = (HoloCircularProgressBar) findViewById(R.id.common_progress_bar);

		actionLayout = (LinearLayout) findViewById(R.id.subject_action_bar);
		relatedTopicListView = (SubjectRelateListView) findViewById(R.id.subject_related_topics_list);
		relatedReviewListView = (SubjectRelateListView) findViewById(R.id.subject_related_review_list);
		hotReviewListView = (SubjectRelateListView) findViewById(R.id.subject_hot_review_list);
		relatedTitle = (TextView) findViewById(R.id.subject_related_title);
		bottomDivider = findViewById(R.id.action_bar_bottom_divider);
		hotReviewTitle = (TextView) findViewById(R.id.subject_hot_review_title);
		relatedTitleLayout = (LinearLayout) findViewById(R.id.subject_related_title_layout);
		hotReviewLayout = (LinearLayout) findViewById(R.id.hot_review_title_layout);
		footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
		commentInput = (TextView) findViewById(R.id.action_comment_edit);
		submitCommentButton = (Button) findViewById(R.id.action_comment_btn);
		progressBar = (ProgressBar) findViewById(R.id.action_progress);

		// Without a "topicid" extra the id is 0, and that 0 is what every favorite, praise and
		// comment request sends.
		topicId = getIntent().getIntExtra("topicid", 0);
		title = getIntent().getStringExtra("title");
		tagList = new ArrayList<Tag>();
		relatedTopics = new ArrayList<RelatedTopic>();
		relatedReviews = new ArrayList<Review>();
		hotReviews = new ArrayList<Review>();
		loadingContainer = (RelativeLayout) findViewById(R.id.loading_layout);
		errorContainer = (FrameLayout) findViewById(R.id.layout_loading_error);
		// The header holder's view is added to the container here, before any data exists to show
		// in it.
		headerHolder = new HeaderHolder();
		headerContainer.addView(headerHolder.getView());
		backButton.setOnClickListener(this);
		submitCommentButton.setOnClickListener(this);
		commentInput.setOnClickListener(this);
		favoriteIcon.setOnClickListener(this);
		praiseIcon.setOnClickListener(this);
		// Runs last because it uses loadingContainer, errorContainer and the title read above.
		initData();
	}
	
	private void initData() {
		exitAll = getIntent().getBooleanExtra("exitall", false);
		// 淡入淡出动画
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);
		// 抖动动画
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		// Builds the loading and error overlay; the RetryListener holds this activity so the error
		// view can retry the load.
		loadingLayout = new LoadingLayoutUtil(this, loadingContainer, errorContainer, new RetryListener(this));
		loadingLayout.setBackgroundColor(Color.WHITE);
		if(TextUtils.isEmpty(title)){
		}
		// A user id of 0 is treated as anonymous: parseResponse checks userId > 0, and the praise
		// handler records praises locally when userId is 0.
		userId = UserSession.getInstance().userId;
		userToken = UserSession.getInstance().token;
		
		// The loading overlay is shown before parsing, so that the page does not appear with empty
		// views.
		loadingLayout.showLoading();
		// No network request is made here; the page data comes entirely from the "contextString"
		// extra. Any exception while parsing ends in message 1.
		parseResponse(getIntent().getStringExtra("contextString"));
		// parseResponse only queues a message, and the handler runs after this method returns, so
		// these options are set before bindTopic can use them. RGB_565 uses 2 bytes per pixel
		// instead of 4, and each image fades in over 2000 ms.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading((Drawable) null)
				.showImageForEmptyUri(null)
				.showImageOnFail(null)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(2000))
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears every in-flight flag, including the ones on both review adapters, so taps are
		// accepted again when the page returns to the foreground.
		praising = false;
		favoriting = false;
		if (relatedReviewAdapter != null) {
			relatedReviewAdapter.praising = false;
		}
		if (hotReviewAdapter != null) {
			hotReviewAdapter.praising = false;
		}
		MAgent.onPageStart("专题详情");
		MAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MAgent.onPageEnd("专题详情");
		MAgent.onPause(this);
	}

	/**
	 * Builds a new adapter for each of the three lists from the current contents of the list
	 * fields; isFull decides whether the hot review list gets a footer button.
	 */
	public final void populateLists(boolean isFull) {
		adapterReady = true;
		relatedTopicAdapter = new TopicAdapter(SubjectDetailActivity_new.this, relatedTopics);
		relatedTopicListView.setAdapter(relatedTopicAdapter);
		// The related topic list is only hidden here, never shown, so its visibility otherwise
		// comes from the layout.
		if (relatedTopics.size() == 0) {
			relatedTopicListView.setVisibility(View.GONE);
		}
		relatedReviewAdapter = new ReviewAdapter(SubjectDetailActivity_new.this, relatedReviews, praisedReviewIds);
		relatedReviewListView.setAdapter(relatedReviewAdapter);
		// The related review list, its title layout and its title are shown or hidden together,
		// according to whether any reviews are present.
		if (relatedReviews.size() > 0) {
			relatedReviewListView.setVisibility(View.VISIBLE);
			relatedTitleLayout.setVisibility(View.VISIBLE);
			relatedTitle.setVisibility(View.VISIBLE);
		} else {
			relatedReviewListView.setVisibility(View.GONE);
			relatedTitleLayout.setVisibility(View.GONE);
			relatedTitle.setVisibility(View.GONE);
		}

		hotReviewAdapter = new ReviewAdapter(SubjectDetailActivity_new.this, hotReviews, praisedReviewIds);
		// The footer, with a button handled by FooterClickListener, is attached only when isFull
		// is true and is added before the adapter is set.
		if (isFull) {
			footerView = View.inflate(this, R.layout.footer_view_review, null);
			footerButton = (Button) footerView.findViewById(R.id.review_footerView_btn);
			footerButton.setOnClickListener(new FooterClickListener(this));			
			hotReviewListView.addFooterView(footerView);
		}
		hotReviewListView.setAdapter(hotReviewAdapter);
		// With no hot reviews, the list and its title are hidden and the empty layout is shown in
		// their place.
		if (hotReviews.size() > 0) {
			hotReviewListView.setVisibility(View.VISIBLE);
			hotReviewTitle.setVisibility(View.VISIBLE);
			hotReviewEmptyLayout.setVisibility(View.GONE);
		} else {
			hotReviewListView.setVisibility(View.GONE);
			hotReviewTitle.setVisibility(View.GONE);
			hotReviewEmptyLayout.setVisibility(View.VISIBLE);
		}
		// A Handler created on the main thread posts ShowListRunnable 200 ms later, after the
		// adapters above are in place.
		new Handler().postDelayed(new ShowListRunnable(this), 200);
	}

	Boolean adapterReady = false;

	@Override
	protected void onStop() {
		// Removing the pending what=0 messages stops the periodic refresh of the page and of every
		// download task while the activity is not visible.
		refreshHandler.removeMessages(0);
		if (downloadTasks != null) {
			for (DownloadTask task : downloadTasks) {
				if (task != null) {
					task.getHandler().removeMessages(0);
				}
			}
		}
		super.onStop();
	}
	
	@Override
	protected void onRestart() {
		// Each handler first drops any pending message and then schedules a single new one 500 ms
		// later, so returning to the page restarts only one refresh chain per handler.
		if (downloadTasks != null) {
			for (DownloadTask task : downloadTasks) {
				if (task != null) {
					task.getHandler().removeMessages(0);
					task.getHandler().sendEmptyMessageDelayed(0, 500);
				}
			}
		}
		refreshHandler.removeMessages(0);
		refreshHandler.sendEmptyMessageDelayed(0, 500);
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Clears all four kinds of pending messages and releases the loading overlay, so nothing
		// queued runs against the destroyed activity.
		super.onDestroy();
		refreshHandler.removeMessages(0);
		if (downloadTasks != null) {
			for (DownloadTask task : downloadTasks) {
				if (task != null) {
					task.getHandler().removeMessages(0);
				}
			}
		}
		if (loadHandler != null) {
			loadHandler.removeMessages(0);
		}
		if (hideHandler != null) {
			hideHandler.removeMessages(0);
		}
		if (loadingLayout != null) {
			loadingLayout.destroy();
		}
	}

	@Override
	public void onClick(View v) {
		if (R.id.header_back == v.getId()) {
			exitPage();
		} else if (R.id.action_favorite_icon == v.getId()) {
			// 没登录，无法收藏
			if (!UserSession.getInstance().isLogin) {
				DialogUtil.showAlert(SubjectDetailActivity_new.this, "提醒", "登陆后才能收藏哦！");
				return;
			}
			// 收藏请求还在发送状态中
			if (favoriting) {
				Toast.makeText(UIUtils.getContext(), "客官,您点的太快了,请休息一下!", Toast.LENGTH_SHORT).show();
				return;
			}
			favoriting = true;
			// 擦,本来没有收藏
			if (!favorited) {
				favoriteIcon.setImageResource(R.drawable.ic_action_favorite_selected);
				favoriteIcon.startAnimation(shakeAnimation);
				UIUtils.postDelayed(new FavoriteShakeRunnable(this), 100);
				favorited = !favorited;
				new FavoriteAddRequest().send(userId, userToken, topicId, requestCallback);
			// 擦,本来已经收藏
			} else {
				// When unfavoriting, the count text is cleared, the praise count is shown, and
				// UnfavoriteResetRunnable runs 700 ms later while the remove request is sent.
				favoriteIcon.setImageResource(R.drawable.ic_action_favorite);
				favoriteCountText.setText("");
				praiseCountText.setVisibility(View.VISIBLE);
				favorited = !favorited;
				UIUtils.postDelayed(new UnfavoriteResetRunnable(this), 700);
				new FavoriteRemoveRequest().send(userId, userToken, topicId, requestCallback);
			}
		} else if (R.id.action_praise_icon == v.getId()) {
			if (praising) {
				Toast.makeText(UIUtils.getContext(), "客官,您点的太快了,请休息一下!", Toast.LENGTH_SHORT).show();
				return;
			}
			// A topic can be praised only once per page state; a repeat tap shows a toast 50 dp
			// from its anchor.
			if (praised) {
				ToastUtils.show(UIUtils.getContext(), "您已经点赞过了", true, UIUtils.dip2px(50));
				praising = false;
				return;
			}
			praising = true;
			praising = false;
			// The praised state and icon are set before the request is sent, and
			// PraiseAnimRunnable runs 100 ms after the shake starts.
			praised = true;
			praiseIcon.setImageResource(R.drawable.ic_action_praise_selected);
			praiseIcon.startAnimation(shakeAnimation);
			UIUtils.postDelayed(new PraiseAnimRunnable(this), 100);
			// Anonymous praises are saved in the session's praisedTopicIds, which parseResponse
			// reads on the next load to mark this topic as praised.
			if (userId == 0) {
				UserSession.getInstance().praisedTopicIds.add(topicId);
			}
			// 发送请求
			new PraiseRequest().send(userId, userToken, topicId, new PraiseCallback(this));
		} else if (R.id.action_comment_btn == v.getId()) {
			// 没登录,不能提交评论
			if (!UserSession.getInstance().isLogin) {
				DialogUtil.showAlert(SubjectDetailActivity_new.this, "提醒", "登陆后才能评论哦！");		
			} else {
				if (commentInput.getText().toString().equals("") || commentInput == null) {
					ToastUtils.show(SubjectDetailActivity_new.this, "评论不能为空", true, AndroidUtil.dip2px(this, 50.0F));
					return;
				}
				if (!commenting) {
					commenting = true;
					// The device brand is encoded and sent together with the comment text and the
					// session's user id and token.
					new CommentRequest().send(UserSession.getInstance().userId, UserSession.getInstance().token, topicId, AndroidUtil.encode(Build.BRAND), commentInput.getText().toString(), new CommentCallback(this, (byte) 0));
				}
			}			
		} else if (R.id.action_comment_edit == v.getId()) {
			// The dialog receives loadHandler and this activity as its LoadingListener, so it can
			// post to the handler and call showLoading.
			ReviewDialog dialog = new ReviewDialog(this, UserSession.getInstance().userId, UserSession.getInstance().token, topicId, loadHandler, this);
			dialog.show();
		}
	}
	
	@Override
	public void onBackPressed() {
		// exitPage already calls finish, and the default back handling then runs as well.
		exitPage();
		super.onBackPressed();
	}
	
	private void exitPage() {
		// When HomeActivity.isAlive is false, the app's own package is launched before finishing,
		// so leaving this page opens the app's launch screen.
		if (!HomeActivity.isAlive) {
			AndroidUtil.launchApp(this, getPackageName());
		}
		finish();
		// A slide-out transition replaces the default closing animation.
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	/**
	 * Converts the intent's JSON into a TopicDetail. Message 0 carries the result; message 1 is
	 * sent when "topicinfo" or its "config" is missing, or on any exception.
	 */
	private void parseResponse(String resultMessage) {
		String debugString = resultMessage;
		AndroidUtil.printLog(debugString);
		try {
			JSONObject result = new JSONObject(resultMessage);
			JSONObject topic = result.optJSONObject("topicinfo");
			if(topic == null){
				loadHandler.sendEmptyMessage(1);
			}else{
				praisedUsers = SubjectDetailBean_1.getUserInfoList(result.optJSONArray("praised"));
				
				TopicDetail detail = new TopicDetail();
				detail.topic = new TopicInfo(topic);

				JSONObject config = topic.optJSONObject("config");
				if (config == null) {
					loadHandler.sendEmptyMessage(1);
					return;
				}
				detail.config = new TopicConfig(config);

				// The related topic, hot review and review arrays are each optional; a missing
				// array leaves that field of the detail unchanged.
				JSONArray relateTopic = result.optJSONArray("relatedtopiclist");
				if (relateTopic != null) {
					detail.relatedTopics = TopicInfo.parseList(relateTopic);
				}

				JSONArray hotreview = result.optJSONArray("hotreviewlist");
				if (hotreview != null) {
					detail.hotReviews = Review.parseList(hotreview);
				}

				JSONArray reviewlist = result.optJSONArray("reviewlist");
				if (reviewlist != null) {
					detail.reviews = Review.parseList(reviewlist);
				}
				
				// Logged-in users get their praise, favorite and review-praise state from the
				// response. For example, a "reviewpraisedata" of [3, 7] adds 3 and 7 to
				// detail.praisedReviewIds.
				if (userId > 0) {
					detail.praised = result.optBoolean("praisedata", false);
					detail.favorited = result.optBoolean("favoritedata", false);	
					
					JSONArray reviewPraiseArray = result.optJSONArray("reviewpraisedata");
					if (reviewPraiseArray != null) {
						for (int i = 0; i < reviewPraiseArray.length(); i++) {
							detail.praisedReviewIds.add(reviewPraiseArray.getInt(i));
						}
					}				
				} else {
					// 收藏
					if (UserSession.getInstance().favoriteTopicIds.contains(topicId)) {
						detail.favorited = true;
					}
					// 点赞现场
					if (UserSession.getInstance().praisedTopicIds.contains(topicId)) {
						detail.praised = true;
					}	
					// 点评现场
					reviewLikes.clear();
					reviewLikes.addAll(UserSession.getInstance().praisedReviewIds);
				}
				// The result is handed over as a message instead of being bound here, so
				// LoadCallback handles it on a later pass of the main loop.
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = detail;
				loadHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			loadHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			loadHandler.sendEmptyMessage(1);
		}

	}
	
	/**
	 * Fills the header and app banner from the topic config. Each color string goes through
	 * AndroidUtil.formatColor before Color.parseColor, which throws on a string it cannot parse.
	 */
	final public void bindTopic(TopicDetail detail) {
		TopicConfig topicConfig = detail.config;
		AppInfo info = topicConfig.app;
		
		headerLayout.setBackgroundColor(Color.parseColor(AndroidUtil.formatColor(topicConfig.backgroundColor)));
		imageLoader.loadImage(topicConfig.coverUrl, coverImage, displayOptions);

		// 标题以及标题颜色
		titleText.setText(topicConfig.title);
		titleText.setTextColor(Color.parseColor(AndroidUtil.formatColor(topicConfig.titleColor)));
		
		// 更新bannerLayout顶部距离
		int height = topicConfig.imageHeight;
		// Scales bannerTop by screen width divided by imageHeight, using integer math. For
		// example, bannerTop 300, imageHeight 600 and width 1080 give 540; subtracting half of a
		// 120 px banner puts the top margin at 480, so the banner is centered on that point.
		int topMargin = topicConfig.bannerTop * AndroidUtil.getScreenWidth(this, true) / height;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
		params.topMargin = topMargin - bannerLayout.getMeasuredHeight() / 2;
		bannerLayout.setLayoutParams(params);

		
		bannerLayout.setOnClickListener(new BannerClickListener(this, info));

		imageLoader.displayImage(topicConfig.iconUrl, iconImage, displayOptions);
		nameText.setText(topicConfig.appName);
		nameText.setTextColor(Color.parseColor(AndroidUtil.formatColor(topicConfig.nameColor)));
		descriptionText.setText(topicConfig.description);
		descriptionText.setTextColor(Color.parseColor(AndroidUtil.formatColor(topicConfig.textColor)));
		// The rating arrives as a string and must parse as a float.
		ratingBar.setRating(Float.parseFloat(topicConfig.rating));
		ratingText.setText(topicConfig.ratingLabel);
		ratingText.setTextColor(Color.parseColor(AndroidUtil.formatColor(topicConfig.textColor)));
		downloadCountText.setText("下载" + topicConfig.downloadCount);
		downloadCountText.setTextColor(Color.parseColor(AndroidUtil.formatColor(topicConfig.textColor)));
		versionText.setTextColor(Color.parseColor(AndroidUtil.formatColor(topicConfig.textColor)));
		sizeText.setTextColor(Color.parseColor(AndroidUtil.formatColor(topicConfig.textColor)));

		DownloadStatusListener dListener = new DownloadStatusListener(this);
		// The download button listener gets the app, whether its minSdk is within
		// SplashActivity.sdkVersion, its current install state, the status listener, and a label
		// made from "专题" and the topic id.
		AppsUtil.DButtonListener btnListener = new AppsUtil.DButtonListener(info, getApplicationContext(), info.minSdk <= SplashActivity.sdkVersion, AppsUtil.getAppState(info.packageName, info.versionCode), null,
				dListener, "专题" + "_" + topicId);
		
		downloadActionButton.setOnClickListener(btnListener);
		// The package name and version code are stored for refreshDownloadStatus. The size label
		// starts at 0KB out of the app's total size until a refresh updates it.
		packageName = info.packageName;
		versionCode = info.versionCode;
		sizeText.setText("0KB/" + info.size);
		refreshDownloadStatus();
		// The current status is checked once right away, and one delayed refresh is queued 500 ms
		// later after clearing any earlier one.
		refreshHandler.removeMessages(0);
		refreshHandler.sendEmptyMessageDelayed(0, 500);
	}
	
	@Override
	final public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		submitCommentButton.setVisibility(View.GONE);
	}
	
	/**
	 * Returns a new ARGB_8888 bitmap, so its corners can be transparent, with the source clipped
	 * to a rectangle with 10 px corner radius.
	 */
	public static Bitmap toRoundedBitmap(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
	
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 10;
	
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// The opaque rounded rectangle acts as a mask: with SRC_IN, source pixels are kept only
		// where the rectangle was drawn, and the corners outside it stay transparent.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
	
		return output;
	}
	
	final void refreshDownloadStatus() {
		// Does nothing until bindTopic has set packageName; after that, DownloadCallback receives
		// the result of AppsUtil.checkAppState.
		if (packageName != null) {
			AppsUtil.checkAppState(packageName, versionCode, new DownloadCallback(this));
		}
	}
}
