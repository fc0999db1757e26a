/*
 * Shows one topic: a banner and description header, a list of topic modules with their apps,
 * related topics, hot reviews, reviews and a comment box. onCreate binds the views and calls
 * initData, which shows a loading view and passes the "contextString" extra to parseTopic.
 * parseTopic posts a TopicPayload to dataHandler as message 0, or posts message 1 on failure.
 * renderLists builds one adapter per list, and bindTopicHeader fills the banner and description.
 * The lifecycle methods pause, restart and clear pending message 0 on the handlers.
 */
package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.R;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.RelatedTopic;
import com.dorvilin.cyjx.market.service.model.TopicConfig;
import com.dorvilin.cyjx.market.service.model.TopicInfo;
import com.dorvilin.cyjx.market.service.model.TopicModule;
import com.dorvilin.cyjx.market.service.model.TopicReview;
import com.dorvilin.cyjx.market.service.model.UserSession;
import com.dorvilin.cyjx.market.util.FileUtils;
import com.dorvilin.cyjx.market.util.LoadingHelper;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.view.adapter.RelatedTopicAdapter;
import com.dorvilin.cyjx.market.view.adapter.ReviewAdapter;
import com.dorvilin.cyjx.market.view.adapter.TopicModuleAdapter;
import com.dorvilin.cyjx.market.view.customview.SubjectRelateListView;
import com.dorvilin.cyjx.market.view.widget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New_SubjectDetailActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Read from the "exitall" extra in initData; it is false when the extra is absent.
	 */
	public boolean exitAll;
	// 退出页面动画
	Animation exitAnimation;
	// 进入页面的动画
	Animation enterAnimation;
	// 专题顶部区域
	private View contentView;
	LinearLayout topicLayout;
	TextView subtitleView;
	TextView titleView;
	ImageView shareButton;
	ImageView collectButton;
	TextView titleTextView;
	TextView countView;
	View dividerView;
	RatioImageView bannerImage;
	TextView descView;
	TextView topicDescView;

	// 专题模块区域
	SubjectRelateListView topicListView;
	/**
	 * parseTopic fills this list directly rather than through the payload, and renderLists hands
	 * it to TopicModuleAdapter; parseTopic appends to it without clearing it first.
	 */
	List<TopicModule> topicModules;
	TopicModuleAdapter topicAdapter;
	private FrameLayout loadingContainer;
	private RelativeLayout rootLayout;
	LoadingHelper loadingController;
	/**
	 * The module adapter's handler, which is sent message 0 once the adapter has been set.
	 */
	Handler topicHandler;

	// 相关专题区域
	SubjectRelateListView relatedListView;
	List<RelatedTopic> relatedTopics;
	RelatedTopicAdapter relatedAdapter;

	// 热评中区域
	SubjectRelateListView hotReviewListView;
	List<TopicReview> hotReviews;
	View hotFooterView;
	Button hotMoreButton;
	ReviewAdapter hotReviewAdapter;

	// 精彩点评区域
	SubjectRelateListView reviewListView;
	List<TopicReview> reviews;
	View reviewFooterView;
	Button reviewMoreButton;
	ReviewAdapter reviewAdapter;

	LinearLayout relatedContainer;
	LinearLayout hotReviewContainer;
	LinearLayout reviewContainer;
	EditText commentInput;
	Button sendButton;

	// 专题ID
	public int topicId;
	public String topicTitle;
	RelativeLayout bottomBar;
	TopicConfig topicConfig;
	int userId;
	String sessionKey;
	// 热评分页和评论分页
	int hotPage = 1;
	int reviewPage = 1;
	Boolean praised = false;
	Boolean favorited = false;
	Boolean dataLoaded = false;
	/**
	 * Both flags are reset in onResume together with the adapters' locked flags, so paging can be
	 * requested again after the user returns to the screen.
	 */
	boolean hotLoading = false;
	boolean reviewLoading = false;
	/**
	 * Set before a CommentRequest is sent; while it stays true, submitComment sends nothing more.
	 */
	boolean submitting = false;
	// 热评和评论的点赞
	List<Integer> hotPraiseIds = new ArrayList<Integer>();
	/**
	 * Filled only for users whose userId is not above 0, from the session's praised review ids.
	 */
	List<Integer> favoritePraiseIds = new ArrayList<Integer>();
	// 图片加载
	com.dorvilin.cyjx.market.util.ImageLoader imageLoader = com.dorvilin.cyjx.market.util.ImageLoader
			.getInstance();
	/**
	 * Shared by all instances. One drawable serves for loading, an empty uri and failure, and
	 * images are cached in memory and on disk. RGB_565 uses 2 bytes per pixel, half as much as
	 * ARGB_8888.
	 */
	static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(
			2130837516).showImageForEmptyUri(2130837516).showImageOnFail(2130837516)
			.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.build();

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView below, because Android rejects window features once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView = View.inflate(this, 2130903040,
				null);
		setContentView(contentView);
		topicLayout = (LinearLayout) findViewById(R.id.top_layout);
		subtitleView = (TextView) findViewById(R.id.subTitle);
		titleView = (TextView) findViewById(R.id.right_button);
		shareButton = (ImageView) findViewById(R.id.shareButton);
		collectButton = (ImageView) findViewById(R.id.collectButton);
		titleTextView = (TextView) findViewById(R.id.title);
		countView = (TextView) findViewById(R.id.countView);
		dividerView = findViewById(R.id.topic_divider);
		bannerImage = (RatioImageView) findViewById(R.id.bannerImage);
		descView = (TextView) findViewById(R.id.topic_descview);
		// Hidden from the start; the description text goes to topicDescView in bindTopicHeader
		// instead.
		descView.setVisibility(View.GONE);
		topicDescView = (TextView) findViewById(R.id.desc_view);
		topicListView = (SubjectRelateListView) findViewById(R.id.topic_listview);

		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		loadingContainer = (FrameLayout) findViewById(R.id.loading_container);

		// A cache colour hint of 0, a transparent selector and zero divider height keep the list
		// from drawing its own background, highlight or lines.
		topicListView.setCacheColorHint(0);
		topicListView.setSelector(android.R.color.transparent);
		topicListView.setDividerHeight(0);
		topicListView.setScrollingCacheEnabled(false);

		relatedListView = (SubjectRelateListView) findViewById(R.id.related_topic_list);
		hotReviewListView = (SubjectRelateListView) findViewById(R.id.hot_review_list);
		reviewListView = (SubjectRelateListView) findViewById(R.id.review_list);

		relatedContainer = (LinearLayout) findViewById(R.id.related_container);
		hotReviewContainer = (LinearLayout) findViewById(R.id.hot_review_container);
		reviewContainer = (LinearLayout) findViewById(R.id.review_container);
		commentInput = (EditText) findViewById(R.id.comment_input);
		sendButton = (Button) findViewById(R.id.send_button);
		// Defaults to 0 when the extra is missing; this value is passed to both collectListeners
		// and to every request.
		topicId = getIntent().getIntExtra("topicid", 0);
		topicTitle = getIntent().getStringExtra("title");
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);

		topicModules = new ArrayList<TopicModule>();
		relatedTopics = new ArrayList<RelatedTopic>();
		hotReviews = new ArrayList<TopicReview>();
		reviews = new ArrayList<TopicReview>();

		titleView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// Share and collect use the same listener class and differ only in the last argument: 1
		// for share, 0 for collect.
		shareButton.setOnClickListener(new collectListener(this, topicId, 1));
		collectButton.setOnClickListener(new collectListener(this, topicId, 0));
		commentInput.setOnKeyListener(enterKeyListener);
		commentInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Keeps sendButton in step with the text: typing one character enables it, and
				// deleting the last character disables it again.
				if (commentInput.getText().length() > 0) {
					sendButton.setEnabled(true);
				} else {
					sendButton.setEnabled(false);
				}
			}
		});

		// initData runs last because it writes to titleView and builds the loading helper around
		// rootLayout and loadingContainer.
		initData();
	}

	private void initData() {
		exitAll = getIntent().getBooleanExtra("exitall", false);
		// 加载退出页面的动画
		exitAnimation = AnimationUtils.loadAnimation(this,
				2130968576);
		// 加载进入页面的的动画
		enterAnimation = AnimationUtils.loadAnimation(this,
				2130968591);
		if (!TextUtils.isEmpty(topicTitle)) {
			titleView.setText(topicTitle);
		}
		this.loadingController = new LoadingHelper(this, this.rootLayout,
				this.loadingContainer, new LoadingRetryListener(this));
		this.userId = UserSession.getInstance().userId;
		this.sessionKey = UserSession.getInstance().sessionKey;
		// The loading view is shown before parsing, so it stays up until dataHandler handles
		// message 0 or 1.
		this.loadingController.showLoading();
		// No network call happens here, because the topic data arrives already serialised in the
		// intent.
		parseTopic(getIntent().getStringExtra("contextString"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		reviewLoading = false;
		hotLoading = false;
		if (hotReviewAdapter != null) {
			hotReviewAdapter.locked = false;
		}
		if (reviewAdapter != null) {
			reviewAdapter.locked = false;
		}
		// The page start and end calls are paired between onResume and onPause under the same page
		// name.
		PageStatistics.onPageStart("专题详情");
		PageStatistics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageStatistics.onPageEnd("专题详情");
		PageStatistics.onPause(this);
	}

	// 回车键提交评论
	private View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
		public boolean onKey(View view, int keyCode,
				KeyEvent event) {
			// Other keys return false so the EditText still handles them, while this key is
			// consumed. Android calls onKey for both the down and the up event, so one press calls
			// submitComment twice; the submitting flag limits that to one request while the first
			// is pending.
			if (keyCode != 66) {
				return false;
			}
			New_SubjectDetailActivity.this.submitComment();
			return true;
		}
	};

	final void submitComment() {
		if ((this.commentInput.getText().toString().equals(""))
				|| (this.commentInput == null)) {
			// The toast's 50 dp offset is converted to pixels for this screen.
			ToastUtils.show(this, "评论不能为空", true, FileUtils.dipToPx(
					this, 50.0F));
			return;
		}
		if (!this.submitting) {
			this.submitting = true;
			// The device brand goes through FileUtils.encodeParam before it is sent with the text
			// and the session.
			new com.dorvilin.cyjx.market.service.request.CommentRequest().submit(
					this.userId, this.sessionKey, this.topicId,
					FileUtils.encodeParam(Build.BRAND),
					this.commentInput.getText().toString(),
					new CommentSubmitCallback(this, (byte) 0));
		}
	}

	/**
	 * Builds and attaches an adapter for each of the four lists; the two flags decide whether the
	 * hot review list and the review list get a "more" footer.
	 */
	public final void renderLists(boolean hasManmore, boolean hasManyreview) {
		dataLoaded = true;
		topicAdapter = new TopicModuleAdapter(this.topicListView, topicConfig,
				this.topicModules, "专题_" + this.topicId, this);
		topicListView.setAdapter(topicAdapter);
		topicListView.requestLayout();
		topicListView.invalidate();
		topicHandler = topicAdapter.getHandler();
		// topicHandler can be null, in which case the module adapter gets no start message.
		if (topicHandler != null)
			topicHandler.sendEmptyMessage(0);
		// 相关的专题
		relatedAdapter = new RelatedTopicAdapter(this, relatedTopics);
		relatedListView.setAdapter(relatedAdapter);
		// When there are no related topics, only the list is hidden; relatedContainer keeps its
		// current visibility.
		if (relatedTopics.size() == 0) {
			relatedListView.setVisibility(View.GONE);
		}

		// 热评列表
		hotReviewAdapter = new ReviewAdapter(this, hotReviews, hotPraiseIds,
				new HotReviewActionListener(this));
		if (hasManmore) {
			// 加载更多按钮
			hotFooterView = View.inflate(getApplicationContext(),
					2130903284, null);
			hotMoreButton = (Button) hotFooterView
					.findViewById(R.id.more_button);
			hotMoreButton.setOnClickListener(new HotMoreClickListener(this));
			// The footer is added before setAdapter, which older ListView versions require.
			hotReviewListView.addFooterView(hotFooterView);
		}
		hotReviewListView.setAdapter(hotReviewAdapter);
		// With an empty hotReviews, both the list and its container are hidden; with one review or
		// more, both are shown. The reviews below follow the same rule.
		if (hotReviews.size() > 0) {
			hotReviewListView.setVisibility(View.VISIBLE);
			hotReviewContainer.setVisibility(View.VISIBLE);
		} else {
			hotReviewListView.setVisibility(View.GONE);
			hotReviewContainer.setVisibility(View.GONE);
		}

		// 精彩点评
		reviewAdapter = new ReviewAdapter(this, reviews, hotPraiseIds,
				new ReviewActionListener(this));
		if (hasManyreview) {
			// 加载更多按钮
			reviewFooterView = View.inflate(getApplicationContext(),
					2130903284, null);
			reviewMoreButton = (Button) reviewFooterView
					.findViewById(R.id.more_button);
			reviewMoreButton.setOnClickListener(new ReviewMoreClickListener(this));
			reviewListView.addFooterView(reviewFooterView);
		}
		reviewListView.setAdapter(reviewAdapter);
		if (reviews.size() > 0) {
			reviewListView.setVisibility(View.VISIBLE);
			reviewContainer.setVisibility(View.VISIBLE);
		} else {
			reviewContainer.setVisibility(View.GONE);
			reviewListView.setVisibility(View.GONE);
		}
		// Posts ListsShownRunnable to run 200 ms later.
		new Handler().postDelayed(new ListsShownRunnable(this), 200L);
	}

	final Handler relatedHandler = new Handler(new RelatedCallback(this));

	/**
	 * 绑定专题的头部信息（描述）
	 * 
	 * @param topicInfo
	 */
	public final void bindTopicHeader(TopicInfo topicInfo) {
		if (topicInfo != null) {
			this.imageLoader.displayImage(topicConfig.bannerPic, this.bannerImage,
					displayOptions);
			this.topicDescView.setTextColor(Color.parseColor(FileUtils
					.toColorString(this.topicConfig.descColor)));
			this.topicDescView.setText(topicInfo.getDescription());
		}
	}

	public final void loadTopic() {
		// Requests the topic for the current user and session; the reply goes to
		// TopicLoadCallback.
		new com.dorvilin.cyjx.market.service.request.TopicRequest().load(this.userId,
				this.sessionKey, this.topicId, new TopicLoadCallback(this));
	}

	@Override
	protected void onStop() {
		if (this.topicAdapter != null) {
			// Removes the pending module-adapter message while the screen is stopped.
			this.topicAdapter.getHandler().removeMessages(0);
		}
		super.onStop();
	}

	@Override
	protected void onRestart() {
		if (this.topicAdapter != null) {
			// Removing before sending leaves exactly one message 0 queued from here when the
			// screen comes back.
			this.topicAdapter.getHandler().removeMessages(0);
			this.topicAdapter.getHandler().sendEmptyMessage(0);
		}
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each handler checked here drops its pending message 0, so no callback runs after the
		// activity is destroyed.
		if (this.topicAdapter != null) {
			this.topicAdapter.getHandler().removeMessages(0);
		}
		if (this.hotReviewAdapter != null) {
			this.hotReviewAdapter.getHandler().removeMessages(0);
		}
		if (this.reviewAdapter != null) {
			this.reviewAdapter.getHandler().removeMessages(0);
		}
		if (this.relatedHandler != null) {
			this.relatedHandler.removeMessages(0);
		}
		if (this.dataHandler != null) {
			this.dataHandler.removeMessages(0);
		}
		if (this.reviewHandler != null) {
			this.reviewHandler.removeMessages(0);
		}
	}

	// 专题顶部信息的数据的处理
	final Handler dataHandler = new Handler(new TopicDataCallback(this));

	@Override
	public void onClick(View paramView) {
		// send_button submits the comment, and right_button, which is titleView, closes the
		// screen.
		switch (paramView.getId()) {
		case R.id.send_button:
			submitComment();
			break;
		case R.id.right_button:
			finish();
			break;
		case R.id.collectButton:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 解析专题的顶部信息
	 * 
	 * @param data
	 */
	private void parseTopic(String data) {
		// Turns the JSON into a TopicPayload plus topicConfig and topicModules, and always ends by
		// sending dataHandler exactly one message: 0 with the payload, or 1 on failure.
		try {
			JSONObject jo = new JSONObject(data);
			JSONObject topicinfo = jo.optJSONObject("topicinfo");
			// A missing topicinfo object means there is no topic, and it is reported as a failure.
			if (topicinfo == null) {
				dataHandler.sendEmptyMessage(1);
			} else {
				TopicPayload payload = new TopicPayload();
				payload.topicInfo = new TopicInfo(topicinfo);
				if (topicinfo.opt("config") != null) {
					JSONObject config = topicinfo.optJSONObject("config");
					// 专题配置信息
					topicConfig = new TopicConfig();
					// Config keys that are absent fall back to styleId 1 and to empty strings.
					topicConfig.styleId = config.optInt("styleId", 1);
					topicConfig.bannerPic = config.optString("bannerPic", "");
					topicConfig.descColor = config.optString("descColor", "");
					topicConfig.desc = config.optString("desc", "");
					topicConfig.titleColor = config.optString("titleColor", "");
					topicConfig.fontColor = config.optString("fontColor", "");
					topicConfig.bgColor = config.optString("bgColor", "");
					if (config.optJSONObject("bannerPicSize") != null
							&& config.optJSONObject("bannerPicSize").optInt("height") != 0) {
						config.optJSONObject("bannerPicSize").optInt("width");
					}

					JSONArray modules = config.optJSONArray("modules");
					if (modules != null) {
						// Each entry becomes one TopicModule holding its picture and, when appList
						// is present, the parsed apps; a module without appList keeps apps unset.
						for (int i = 0; i < modules.length(); ++i) {
							// 每个专题模块
							JSONObject module = modules.optJSONObject(i);
							TopicModule topicModule = new TopicModule();
							topicModule.pic = module.optString("pic", "");

							JSONArray apps = module.optJSONArray("appList");
							if (apps != null) {
								List<AppInfo> appList = new ArrayList<AppInfo>();
								appList.addAll(AppInfo.parseList(apps));
								topicModule.apps = appList;
							}
							topicModules.add(topicModule);
						}
					}
				}

				// Each of the three lists is parsed only when it is present, so absent lists keep
				// the payload's defaults.
				JSONArray relatetopic = jo.optJSONArray("relatedtopiclist");
				if (relatetopic != null) {
					payload.relatedTopics = com.dorvilin.cyjx.market.service.model.TopicInfo
							.parseList(relatetopic);
				}
				JSONArray hotreview = jo.optJSONArray("hotreviewlist");
				if (hotreview != null) {
					payload.hotReviews = com.dorvilin.cyjx.market.service.model.TopicReview
							.parseList(hotreview);
				}
				JSONArray review = jo.optJSONArray("reviewlist");
				if (review != null) {
					payload.reviews = com.dorvilin.cyjx.market.service.model.TopicReview
							.parseList(review);
				}

				// Users with a userId above 0 take their praise and favourite state from the
				// reply; others take it from the local session. For example, with userId 0 and
				// topicId 42 in the session's favoriteTopicIds, favorited becomes true.
				if (this.userId > 0) {
					payload.praised = jo.optBoolean("praisedata", false);
					payload.favorited = jo.optBoolean("favoritedata", false);

					JSONArray reviewpraise = jo.optJSONArray("reviewpraisedata");
					if (reviewpraise != null)
						for (int j = 0; j < reviewpraise.length(); ++j)
							payload.reviewPraiseIds.add(Integer
									.valueOf(reviewpraise.getInt(j)));

				} else {
					if (UserSession.getInstance().favoriteTopicIds.contains(this.topicId)) {
						payload.favorited = true;
					}
					if (UserSession.getInstance().praisedTopicIds.contains(this.topicId)) {
						payload.praised = true;
					}
					// The list is replaced rather than merged, so it mirrors the session's praised
					// review ids.
					this.favoritePraiseIds.clear();
					this.favoritePraiseIds.addAll(UserSession.getInstance().praisedReviewIds);
				}
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = payload;
				dataHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			// Any exception, from JSON or elsewhere, is reported as message 1, so dataHandler
			// still gets a reply.
			e.printStackTrace();
			dataHandler.sendEmptyMessage(1);
		} catch (Exception e2) {
			e2.printStackTrace();
			dataHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * The handler for review data, backed by ReviewDataCallback; onDestroy clears its message 0.
	 */
	final Handler reviewHandler = new Handler(new ReviewDataCallback(this));

}
