/*
 * Shows one topic's detail screen: the JSON passed in the launching intent is parsed into a
 * SubjectDetailAppsBean, whose comments are also indexed into its comment_map. That bean is shared
 * by the header holder, the list adapter and every handler here. onCreate parses first and
 * finishes at once if no bean results, then builds the list with a header, conditional footers and
 * the bottom bar state. Bar taps toggle favorite, add a praise or open the full comment screen,
 * all gated by login, with busy flags guarding favorite and praise. Scrolling cross-fades the two
 * titles, and EventBus events patch the shared bean and refresh the adapter.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.TopicInfoRequest;
import com.dorvilin.cyjx.market.service.api.TopicReplyRequest;
import com.dorvilin.cyjx.market.service.api.TopicStatusRequest;
import com.dorvilin.cyjx.market.service.api.TopicVersionRequest;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.CommentIdsBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailAppsBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectReviewBean;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.adapter.SubjectDetailAdapter;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.event.AllCommentEvent;
import com.dorvilin.cyjx.market.view.event.AllCommentLikeEvent;
import com.dorvilin.cyjx.market.view.event.LoginEvent;
import com.dorvilin.cyjx.market.view.holder.detail.SubjectHeaderHolder;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class SubjectDetailActivity extends Activity implements OnClickListener,
		OnScrollListener {

	SubjectDetailAppsBean detail; // 专题详情页面的结构化数据
	SubjectDetailAdapter adapter;
	/**
	 * Set when a praise tap starts its request; while it is true, a further tap only shows the
	 * slow-down toast.
	 */
	boolean praiseBusy = false;
	private Animation favoriteAnimation;
	Animation praiseAnimation;
	private SubjectHeaderHolder headerHolder;

	private View moreReviewsFooter;
	private View emptyFooter;

	// StateViews:

	private View backButton;

	private TextView titleView;
	private TextView titleBarText;

	ImageView favoriteIcon;
	TextView favoriteHint;
	ImageView praiseIcon;
	TextView praiseLabel;
	private TextView commentsButtonText;
	private TextView praiseCountView;
	private TextView reviewCountView;
	TextView favoriteCount;

	private RelativeLayout praiseButton;
	private RelativeLayout favoriteButton;
	private RelativeLayout commentsButton;

	LoadingDialog loadingDialog;
	/**
	 * Same guard for the favorite button; in this class only the local unfavorite path clears it
	 * right after the tap.
	 */
	boolean favoriteBusy;
	private View bottomSpacer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which Android enforces by throwing if the window content
		// already exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.subject_detail);
		// Registers the @Subcriber methods below; onDestroy unregisters, and that still happens
		// when onCreate finishes early.
		EventBus.getDefault().register(this);
		praiseAnimation = AnimationUtils.loadAnimation(this,
				R.anim.praise_effect);
		favoriteAnimation = AnimationUtils.loadAnimation(this,
				R.anim.favorite_effect);
		// Captured once here, so addSelfToPraised sees the account as it was when the screen
		// opened, not after a later login.
		userId = UserAccount.getInstance().uid;
		userToken = UserAccount.getInstance().accessKey;
		String contextString = getIntent().getStringExtra("contextString");
		parseDetail(contextString);
		// parseDetail leaves detail null when the extra is missing or empty or Gson rejects it, so
		// the screen closes before any view is touched.
		if (detail == null) {
			finish();
			return;
		}

		backButton = findViewById(R.id.iv_ac_subject_back);
		titleView = (TextView) findViewById(R.id.tv_ac_subject_header_title);
		titleBarText = (TextView) findViewById(R.id.titleBarText);

		favoriteIcon = (ImageView) findViewById(R.id.br_summarybar_favorate_image);
		favoriteHint = (TextView) findViewById(R.id.favoriteHint);
		favoriteButton = (RelativeLayout) findViewById(R.id.br_summarybar_favorate);

		praiseButton = (RelativeLayout) findViewById(R.id.br_summarybar_praise);
		favoriteCount = (TextView) findViewById(R.id.favorite_count);
		praiseLabel = (TextView) findViewById(R.id.praiseLabel);
		praiseIcon = (ImageView) findViewById(R.id.praiseIcon);

		commentList = (ListView) findViewById(R.id.et_reviews_bar_review_input_list);
		praiseCountView = (TextView) findViewById(R.id.tv_reviews_bar_subject_praise_number);

		commentsButton = (RelativeLayout) findViewById(R.id.tv_reviews_toall);
		commentsButtonText = (TextView) findViewById(R.id.tv_reviews_toall_bar);
		reviewCountView = (TextView) findViewById(R.id.comments);
		/**
		 * 查看全部评论按钮
		 */
		moreReviewsFooter = View.inflate(this,
				R.layout.ly_reviews_bar_more_reviews, null);
		moreReviewsFooter.setPadding(0, 0, 0, 0);
		/**
		 * 暂时没有评论~呀
		 */
		emptyFooter = View.inflate(this, R.layout.empty_view, null);
		// Transparent 56dp row that is always added after every other footer, so it stays last in
		// the list.
		bottomSpacer = new View(this);
		bottomSpacer.setLayoutParams(new ListView.LayoutParams(
				ListView.LayoutParams.MATCH_PARENT, UIUtils.dpToPx(56)));
		bottomSpacer.setBackgroundColor(Color.TRANSPARENT);
		toolbarView = findViewById(R.id.toolbarView);
		headerHolder = new SubjectHeaderHolder();
		headerHolder.setData(detail);
		// Header and footers are added before setAdapter, which ListView on older Android versions
		// requires.
		commentList.addHeaderView(headerHolder.getView());
		// The view-all footer appears only above three reviews, so reviewcnt 4 adds it and 3 does
		// not. The empty-state footer needs a non-null but empty commentIds, so a null list shows
		// neither.
		if (detail.topicinfo.reviewcnt > 3) {
			commentList.addFooterView(moreReviewsFooter);
		}
		if (detail.commentIds != null && detail.commentIds.size() <= 0) {
			commentList.addFooterView(emptyFooter);
		}
		commentList.addFooterView(bottomSpacer);
		adapter = new SubjectDetailAdapter(detail, this, commentList);
		commentList.setAdapter(adapter);
		// Starts the adapter handler's message 0; onStop and onDestroy remove it and onRestart
		// posts it again, tying it to this screen's visibility.
		adapter.getHandler().sendEmptyMessage(0);
		commentList.setBackgroundColor(Color.WHITE);

		if (detail.praisedata) {
			praiseIcon.setImageResource(R.drawable.praise_selected);
		} else {
			praiseIcon.setImageResource(R.drawable.praise_normal);
		}

		if (detail.favoritedata) {
			favoriteIcon.setImageResource(R.drawable.favorite_selected);
		} else {
			favoriteIcon.setImageResource(R.drawable.favorite_normal);
		}

		updatePraiseCount(detail.topicinfo.praisecount);
		updateReviewCount(detail.topicinfo.reviewcnt);
		titleBarText.setText("专题详情");
		titleView.setText(detail.topicinfo.title);
		// listeners
		moreReviewsFooter.setOnClickListener(this);
		backButton.setOnClickListener(this);
		praiseButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		commentsButton.setOnClickListener(this);
		commentsButtonText.setOnClickListener(this);
		commentList.setOnScrollListener(this);
	}

	/**
	 * Two passes over the same JSON: Gson fills the bean, then org.json reads the comments object.
	 * For each commentIds entry it splits levels on "/" and stores a review per key, so levels
	 * "12/34" adds entries under "12" and "34". A JSONException only abandons the second pass and
	 * keeps the Gson result; a JsonSyntaxException toasts and returns with detail unset.
	 */
	final void parseDetail(String json) {
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			try {
				detail = gson.fromJson(json, SubjectDetailAppsBean.class);
				SubjectDetailAppsBean bean = detail;
				try {
					JSONObject commentContainer = new JSONObject(json)
							.optJSONObject("comments");
					List<CommentIdsBean> commentIds = bean.commentIds;
					for (int i = 0; commentIds != null && i < commentIds.size(); i++) {
						String commentLevel = commentIds.get(i).levels;
						String[] levels = commentLevel.split("/");
						for (int j = 0; j < levels.length; j++) {
							String s = levels[j];
							JSONObject levelObj = commentContainer.optJSONObject(s);
							SubjectReviewBean review = new SubjectReviewBean(levelObj);
							bean.comment_map.put(s, review);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (com.google.gson.JsonSyntaxException e) {
				ToastUtils.show(this, "后台数据出错,请稍后再试..", true, AndroidUtil.dpToPx(this, 10f));
				e.printStackTrace();
				return;
			}
			if (detail.topicinfo == null) {
				ToastUtils.show(this, "后台数据出错,请稍后再试..", true, AndroidUtil.dpToPx(this, 10f));
			} else {
				// topicId is assigned only here, and the favorite, praise and sync requests all
				// send it.
				topicId = detail.topicinfo.topicid;
				// For a guest, the favorite and praise flags from the server are overwritten by
				// membership in the locally kept subject id sets.
				if (!UserAccount.getInstance().loggedIn) {
					if (UserAccount.getInstance().collectSubjectIds
							.contains(topicId)) {
						detail.favoritedata = true;
					} else {
						detail.favoritedata = false;
					}
					if (UserAccount.getInstance().favourSubjectIds
							.contains(topicId)) {
						detail.praisedata = true;
					} else {
						detail.praisedata = false;
					}
				}
			}
		}
	}

	int userId;
	private String userToken;

	@Override
	public void onClick(View v) {
		// Both entries open the full comment list for this topic with type 1; only the bottom
		// button also passes startImm.
		if (v == moreReviewsFooter || v == commentsButton) {
			if (!UserAccount.getInstance().loggedIn) {
				TouristLoginHelper.launchTouristLogin();
			} else {
				Intent intent = new Intent(this, AllCommentActivity.class);
				intent.putExtra("topicid", detail.topicinfo.topicid);
				intent.putExtra("type", 1);
				if (v == commentsButton) {
					intent.putExtra("startImm", true);
				}

				startActivity(intent);
			}
		} else if (v == backButton) {
			closeWithTransition();
		} else if (v == favoriteButton) {
			if (!UserAccount.getInstance().loggedIn) {
				TouristLoginHelper.launchTouristLogin();
			} else {
				if (favoriteBusy) {
					ToastUtils.show(UIUtils.getContext(), "客官,您点的太快了,请休息一下!",
							true,
							AndroidUtil.dpToPx(UIUtils.getContext(), 10f));
				} else {
					// Set before the icon change and request, so a second tap during the round
					// trip gets the toast instead of a duplicate call.
					favoriteBusy = true;
					if (!detail.favoritedata) {
						favoriteIcon
								.setImageResource(R.drawable.favorite_selected);
						favoriteIcon.startAnimation(favoriteAnimation);
						// Adding a favorite updates the icon and animation at once and runs
						// ShowPlusOneTask after 100 ms. The server call reports through the shared
						// requestCallback.
						UIUtils.runDelayed(new ShowPlusOneTask(this), 100);
						if (!UserAccount.getInstance().loggedIn) {
							UserAccount.getInstance().collectSubjectIds
									.add(topicId);
							detail.favoritedata = true;
						} else {
							new TopicInfoRequest().requestTopicInfo(
									UserAccount.getInstance().uid, UserAccount
											.getInstance().accessKey,
									topicId, requestCallback);
						}
					} else {
						favoriteIcon
								.setImageResource(R.drawable.favorite_normal);
						// Removing clears the count text and shows the hint, which
						// HideIndicatorTask handles after 700 ms; the server call uses the same
						// requestCallback as adding.
						favoriteCount.setText("");
						favoriteHint.setVisibility(View.VISIBLE);
						UIUtils.runDelayed(new HideIndicatorTask(this), 700);
						if (!UserAccount.getInstance().loggedIn) {
							UserAccount.getInstance().collectSubjectIds
									.remove(topicId);
							favoriteBusy = false;
							detail.favoritedata = false;
						} else {
							new TopicReplyRequest().submitTopic(UserAccount.getInstance().uid,
									UserAccount.getInstance().accessKey, topicId, requestCallback);
						}
					}
				}
			}
		} else if (v == praiseButton) {
			if (!UserAccount.getInstance().loggedIn) {
				TouristLoginHelper.launchTouristLogin();
			} else {
				if (praiseBusy) {
					ToastUtils.show(UIUtils.getContext(), "客官,您点的太快了,请休息一下!",
							true,
							AndroidUtil.dpToPx(UIUtils.getContext(), 10f));
				} else {
					// Praise is one-way here: once praisedata is true, a tap only toasts, and
					// there is no path that removes a praise.
					if (detail.praisedata) {
						ToastUtils.show(UIUtils.getContext(), "您已经点赞过了", true,
								AndroidUtil.dpToPx(UIUtils.getContext(), 10f));
						praiseBusy = false;
					} else {
						praiseBusy = true;
						praiseIcon.setImageResource(R.drawable.praise_selected);
						praiseIcon.startAnimation(favoriteAnimation);
						UIUtils.runDelayed(new ShowBadgeTask(this), 100);
						if (!UserAccount.getInstance().loggedIn) {
							UserAccount.getInstance().favourSubjectIds
									.add(topicId);
							detail.praisedata = true;
							updatePraiseCount(++detail.topicinfo.praisecount);
						}

						// Each tap gets a fresh PraiseCallback, unlike the favorite flow, which
						// reuses one callback field.
						new TopicStatusRequest().requestTopicStatus(
								UserAccount.getInstance().uid, UserAccount
										.getInstance().accessKey,
								topicId, new PraiseCallback(this));
					}
				}

			}

		} else if (v == commentsButtonText) {
			if (!UserAccount.getInstance().loggedIn) {
				TouristLoginHelper.launchTouristLogin();
			} else {
				Intent intent = new Intent(this, AllCommentActivity.class);
				intent.putExtra("topicid", detail.topicinfo.topicid);
				intent.putExtra("type", 1);
				intent.putExtra("startImm", true);
				startActivity(intent);
			}
		}
	}

	private ListView commentList;
	private View toolbarView;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Skips callbacks where the list has no children yet, such as before the first layout
		// pass.
		if (view.getChildAt(0) != null) {
			View firstView = commentList.getChildAt(0);
			int scrollY = 0;
			if (firstView != null) {
				// 第一个view位置
				int top = firstView.getTop();
				// firstItemCount 第一个可见item的position
				int firstItemCount = commentList.getFirstVisiblePosition();
				int firstViewScroll = -top;
				int viewHeight = firstView.getHeight();
				// The estimate treats every row above as tall as the first visible one; it is
				// exact while the header is first, e.g. position 0 with top -120 gives 120.
				scrollY = firstItemCount * viewHeight + firstViewScroll;
			}

			float imageHeight = headerHolder.getImageHeight();
			float clampedScrollY;
			if (scrollY > imageHeight) {
				clampedScrollY = imageHeight;
			} else {
				clampedScrollY = scrollY;
			}
			// distance runs from 1 at the top to 0 once the scroll reaches the header image
			// height. With imageHeight 300 and scrollY 150 it is 0.5, so both titles sit at half
			// alpha and titleBarText moves up half its height. From 300 on, titleView is fully
			// shown and titleBarText is transparent, one full height up.
			float distance = (imageHeight - clampedScrollY) / imageHeight;
			titleView.setAlpha(1 - distance);
			titleBarText.setAlpha(distance);
			titleBarText.setTranslationY(-titleBarText.getHeight()
					* (clampedScrollY / imageHeight));
		}
	}

	@Override
	public void onBackPressed() {
		closeWithTransition();
		super.onBackPressed();
	}

	private void closeWithTransition() {
		// When HomeActivity is not running, the app is started by its own package name before this
		// screen finishes.
		if (!HomeActivity.isRunning) {
			AndroidUtil.launchAppByPackage(this, getPackageName());
		}
		finish();
		// Called right after finish so the slide-left animation applies to this close.
		overridePendingTransition(R.anim.s_push_left_in, R.anim.s_push_left_out);
	}

	@Override
	protected void onStop() {
		// adapter is still null when onCreate finished early on a bad payload.
		if (adapter != null) {
			adapter.getHandler().removeMessages(0);
		}
		super.onStop();
	}

	@Override
	protected void onRestart() {
		if (adapter != null) {
			adapter.getHandler().removeMessages(0);
			adapter.getHandler().sendEmptyMessage(0);
		}
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (adapter != null) {
			adapter.getHandler().removeMessages(0);
		}
	}

	private int topicId;

	/**
	 * Shared by both favorite requests; it is built with the activity and holds this instance.
	 */
	private ResultCallback<String> requestCallback = new FavoriteCallback2(this);

	@Subcriber
	public void onEventBus(LoginEvent loginEvent) {
		// The dialog is built once and reused on later logins, and SyncCallback receives the topic
		// version reply.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, "数据同步中...");
		}
		loadingDialog.show();
		new TopicVersionRequest().requestTopicVersion(
				UserAccount.getInstance().uid, UserAccount.getInstance().accessKey, topicId,
				new SyncCallback(this));
	}

	private void updateReviewCount(int reviewCount) {
		if (reviewCount <= 0) {
			reviewCountView.setVisibility(View.GONE);
		} else {
			reviewCountView.setVisibility(View.VISIBLE);
		}
		// Above 10000 the count is shown in units of 万, truncated to one decimal: 12345*10/10000
		// is 12 in int math, and /10.0 gives "1.2万". Exactly 10000 stays "10000". count*10 is int
		// math, so this holds only below about 214 million.
		if (reviewCount > 10000) {
			reviewCountView.setText(reviewCount * 10 / 10000 / 10.0 + "万");
		} else {
			reviewCountView.setText(reviewCount + "");
		}
	}

	final void updatePraiseCount(int praiseCount) {
		if (praiseCount <= 0) {
			praiseCountView.setVisibility(View.GONE);
		} else {
			praiseCountView.setVisibility(View.VISIBLE);
		}
		// Same formatting as updateReviewCount, applied to the praise count; zero or a negative
		// value hides the view.
		if (praiseCount > 10000) {
			praiseCountView.setText(praiseCount * 10 / 10000 / 10.0 + "万");
		} else {
			praiseCountView.setText(praiseCount + "");
		}
	}

	/**
	 * 把当前用户加入点赞用户列表
	 */
	void addSelfToPraised() {
		StarShareDetailBean.UserInfo info = new StarShareDetailBean().new UserInfo();
		info.uid = UserAccount.getInstance().uid;
		info.avatar = UserAccount.getInstance().avatarUrl;
		// A null list becomes a one-entry list. Otherwise userId, captured at onCreate, decides
		// the spot: 0 appends only while the list holds at most 9 entries, so this path stops at
		// 10, and any other id inserts at the front without a limit.
		if (detail.praised == null) {
			List<StarShareDetailBean.UserInfo> list = new ArrayList<>();
			list.add(info);
			detail.praised = list;
		} else if (userId == 0) {
			if (detail.praised.size() <= 9) {
				detail.praised.add(info);
			}
		} else {
			detail.praised.add(0, info);
		}
		adapter.notifyDataSetChanged();
	}

	@Subcriber
	public void onEventBus(AllCommentEvent allCommentEvent) {
		if (detail.commentIds == null) {
			detail.commentIds = new ArrayList<>();
		}
		// The new comment goes first: its ids entry is prepended, its summary is keyed by its id
		// as a string, and the event's other comments are merged into comment_map.
		detail.commentIds.add(0, new CommentIdsBean(
				allCommentEvent.commentId.levels, allCommentEvent.commentId.count));
		detail.comment_map.put(allCommentEvent.commentSummary.id + "",
				new SubjectReviewBean(allCommentEvent.commentSummary));
		detail.comment_map.putAll(SubjectReviewBean
				.toArray(allCommentEvent.comments));
		detail.topicinfo.reviewcnt = allCommentEvent.reviewcnt;
		updateReviewCount(detail.topicinfo.reviewcnt);
		// removeFooterView returns false for a footer never added, so this is harmless when the
		// empty view was not shown.
		if (detail.commentIds.size() > 0 && emptyFooter != null) {
			commentList.removeFooterView(emptyFooter);
		}
		adapter.notifyDataSetChanged();
	}

	@Subcriber
	public void onEventBus(AllCommentLikeEvent allCommentLikeEvent) {
		SubjectReviewBean subjectReview = detail.comment_map
				.get(allCommentLikeEvent.id);
		// Likes for comments not held in this screen's comment_map are ignored.
		if (subjectReview == null) {
			return;
		}
		subjectReview.praised = allCommentLikeEvent.praised;
		subjectReview.praisecount = allCommentLikeEvent.praiseCount;
		adapter.notifyDataSetChanged();
	}
}
