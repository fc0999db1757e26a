/*
 * Shows a topic detail screen built from a JSON string passed in the launching intent. loadData
 * parses it into detailBean with Gson and fills the comment map from the raw "comments" object;
 * onCreate closes the screen if no topic info came out, otherwise it builds the list (banner
 * header, footers, adapter) and the bottom bar. Clicks go through onClick to the comment screen,
 * favourite toggling or praising, each behind a login check and a busy flag set before its request
 * is sent. Event-bus subscribers, registered in onCreate and unregistered in onDestroy, apply new
 * comments, comment likes and a login sync to detailBean. onScroll cross-fades the two titles as
 * the banner scrolls away.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.TopicInfoRequest;
import com.dorvilin.cyjx.market.service.api.TopicReplyRequest;
import com.dorvilin.cyjx.market.service.api.TopicStatusRequest;
import com.dorvilin.cyjx.market.service.api.TopicVersionRequest;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.CommentIdsBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectReviewBean;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.adapter.SubjectModuleAdapter;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.event.AllCommentEvent;
import com.dorvilin.cyjx.market.view.event.AllCommentLikeEvent;
import com.dorvilin.cyjx.market.view.event.LoginEvent;
import com.dorvilin.cyjx.market.view.holder.detail.BannerHolder;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class SubjectDetailActivity_01 extends Activity implements
        View.OnClickListener, AbsListView.OnScrollListener {
	/**
	 * Parsed topic model that every view and handler reads; the methods after onCreate assume it
	 * is non-null, because onCreate finishes before building views when it is null or lacks
	 * topicinfo.
	 */
	SubjectDetailBean detailBean;
	private RelativeLayout favoriteButton;
	private RelativeLayout praiseButton;
	private RelativeLayout commentButton;
	private View reviewFooterView;
	private TextView commentEntry;
	private View backButton;
	private TextView titleText;
	private TextView collapsedTitleText;
	private TextView reviewCountText;
	private ListView listView;
	private BannerHolder headerHolder;
	private TextView praiseCountText;
	private View emptyFooterView;
	private View placeholderView;
	Animation enterAnimation;
	private Animation clickAnimation;
	TextView favoriteLabel;
	TextView shareText;
	ImageView praiseIcon;
	private int topicId;
	/**
	 * Captured once in onCreate from the account uid; addPraisedUser uses whether it is 0 to
	 * choose between appending with a cap and prepending.
	 */
	int userId;
	private String userToken;
	TextView favoriteText;
	ImageView favoriteIcon;
	/**
	 * Set true when a favourite toggle starts; while true, further taps only show the "too fast"
	 * toast.
	 */
	boolean favoriteBusy;
	SubjectModuleAdapter adapter;
	/**
	 * Same guard for the praise button, set before the praise request is sent.
	 */
	boolean praiseBusy = false;
	/**
	 * One callback instance shared by the favourite request and the unfavourite request.
	 */
	private ResultCallback<String> favoriteCallback = new FavoriteAltCallback(this);
	LoadingDialog loadingDialog;

	// 将当前用户加入点赞用户列表
	final void addPraisedUser() {
		// Builds a user entry from the current account's uid and avatar.
		StarShareDetailBean shareBean = new StarShareDetailBean();
		StarShareDetailBean.UserInfo info = shareBean.new UserInfo();
		info.uid = UserAccount.getInstance().uid;
		info.avatar = UserAccount.getInstance().avatarUrl;
		// With no list yet, a one-element list holding this user is created.
		if (detailBean.praised == null) {
			List<StarShareDetailBean.UserInfo> list = new ArrayList<>();
			list.add(info);
			detailBean.praised = list;
		} else if (userId == 0) {
			// When userId is 0 the user is appended only while the list holds 9 or fewer entries,
			// so this path stops at 10: size 9 gets the entry, size 10 does not.
			if (detailBean.praised.size() <= 9) {
				detailBean.praised.add(info);
			}
		} else {
			// Otherwise the user is inserted at the front with no size limit.
			detailBean.praised.add(0, info);
		}
		// The adapter renders straight from detailBean, so it must be told the list changed.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_subject_detail);
		// Registered before parsing; if parsing fails and the screen finishes early, onDestroy
		// still unregisters.
		EventBus.getDefault().register(this);
		enterAnimation = AnimationUtils.loadAnimation(this, R.anim.cy_star_detail_enter_anim);
		clickAnimation = AnimationUtils.loadAnimation(this, R.anim.cy_button_click_anim);
		userId = UserAccount.getInstance().uid;
		userToken = UserAccount.getInstance().accessKey;
		
		// The whole topic payload, including the "comments" object, arrives as one JSON string in
		// this extra.
		final String json = getIntent().getStringExtra("contextString");
		
		AndroidUtil.writeDebugText(json);
		
		loadData(json);
		// loadData leaves detailBean null or without topicinfo on empty or bad input, and
		// returning here keeps the code below from touching it.
		if (detailBean == null || detailBean.topicinfo == null) {
			finish();
			return;
		}

		backButton = findViewById(R.id.cy_back);
		titleText = (TextView) findViewById(R.id.cy_bar_title);
		collapsedTitleText = (TextView) findViewById(R.id.cy_collapsed_bar_title);
		favoriteIcon = (ImageView) findViewById(R.id.cy_favorite_icon);
		favoriteText = (TextView) findViewById(R.id.cy_favorite_count);
		favoriteButton = (RelativeLayout) findViewById(R.id.cy_favorite_button);
		praiseButton = (RelativeLayout) findViewById(R.id.cy_praise_button);
		favoriteLabel = (TextView) findViewById(R.id.cy_favorite_label);
		shareText = (TextView) findViewById(R.id.cy_share_label);
		praiseIcon = (ImageView) findViewById(R.id.cy_praise_icon);
		listView = (ListView) findViewById(R.id.cy_list_view);
		praiseCountText = (TextView) findViewById(R.id.cy_praise_count);
		commentButton = (RelativeLayout) findViewById(R.id.cy_reviews_button);
		commentEntry = (TextView) findViewById(R.id.cy_send_to_reviews);
		reviewCountText = (TextView) findViewById(R.id.cy_reviews_count);
		reviewFooterView = View.inflate(this, R.layout.layout_subject_footer,
				null);
		emptyFooterView = View.inflate(this,
				R.layout.layout_subject_empty_footer, null);
		placeholderView = new View(this);
		placeholderView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, UIUtils.dpToPx(56)));
		placeholderView.setBackgroundColor(Color.TRANSPARENT);
		headerHolder = new BannerHolder();
		headerHolder.setData(detailBean);
		listView.addHeaderView(headerHolder.getView());
		// The footer linking to all reviews is added only when there are more than 3 reviews: 4
		// adds it, 3 does not.
		if (detailBean.topicinfo.reviewcnt > 3) {
			listView.addFooterView(reviewFooterView);
		}

		// The empty-comments footer needs a present but empty list; a null commentIds list gets no
		// footer.
		if (detailBean.commentIds != null && detailBean.commentIds.size() <= 0) {
			listView.addFooterView(emptyFooterView);
		}

		// A transparent 56dp row added after the other footers, so it always ends the list.
		listView.addFooterView(placeholderView);
		// Headers and footers are all added before setAdapter, as ListView requires on older
		// platform versions.
		adapter = new SubjectModuleAdapter(detailBean, this, listView);
		listView.setAdapter(adapter);
		// Message 0 starts the adapter handler's work; onStop and onDestroy remove it and
		// onRestart sends it again.
		adapter.getHandler().sendEmptyMessage(0);
		// The configured colour goes through validColorOrDefault first, since Color.parseColor
		// throws on a string it cannot parse.
		listView.setBackgroundColor(Color.parseColor(AndroidUtil
				.validColorOrDefault(detailBean.topicinfo.config.bgColor)));

		if (detailBean.praisedata) {
			praiseIcon.setImageResource(R.drawable.cy_detail_praise_press);
		} else {
			praiseIcon.setImageResource(R.drawable.cy_detail_praise_normal);
		}

		if (detailBean.favoritedata) {
			favoriteIcon
					.setImageResource(R.drawable.cy_subject_detail_favorite_press);
		} else {
			favoriteIcon
					.setImageResource(R.drawable.cy_subject_detail_favorite_normal);
		}

		setPraiseCount(detailBean.topicinfo.praisecount);
		setReviewCount(detailBean.topicinfo.reviewcnt);
		titleText.setText(detailBean.topicinfo.title);
		reviewFooterView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		praiseButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		commentEntry.setOnClickListener(this);
		listView.setOnScrollListener(this);
	}

	final void loadData(String json) {
		// A null or empty string leaves detailBean untouched, so onCreate then finishes.
		if (!TextUtils.isEmpty(json)) {
			 Gson gson=new Gson();
			 try {
				detailBean=gson.fromJson(json, SubjectDetailBean.class);
				SubjectDetailBean bean=detailBean;
				try{
					// The raw JSON is parsed again with org.json to read the "comments" object by
					// key. Each commentIds entry's levels string is split on "/", and each piece
					// is looked up there and stored in comment_map under that key: levels "12/15"
					// gives keys "12" and "15". A missing key makes optJSONObject return null,
					// which is still passed to SubjectReviewBean.
					JSONObject commentsJO=new JSONObject(json).getJSONObject("comments");
					List<CommentIdsBean> ids=bean.commentIds;
					for (int  i= 0; ids != null && i < ids.size(); i++) {
						String[] levelStrings=ids.get(i).levels.split("/");
						for (int j = 0; j < levelStrings.length; j++) {
							JSONObject commentJsonObject=commentsJO.optJSONObject(levelStrings[j]);
							SubjectReviewBean commentBean=new SubjectReviewBean(commentJsonObject);
							bean.comment_map.put(levelStrings[j], commentBean);
						}
					}
				}catch(JSONException e){
					// A JSONException, such as a missing "comments" object, stops filling the map
					// but keeps the Gson result.
					e.printStackTrace();
				}
			} catch (JsonSyntaxException e) {
				// On a Gson syntax error detailBean keeps its earlier value, which on first load
				// is null.
				ToastUtils.show(this, "后台数据出错,请稍后再试..",true, AndroidUtil.dpToPx(this, 10));
				e.printStackTrace();
			}
			
			if (detailBean == null || detailBean.topicinfo==null) {
				ToastUtils.show(this, "后台数据出错,请稍后再试..",true, AndroidUtil.dpToPx(this, 10));
			}else{
				topicId = detailBean.topicinfo.topicid;
				// For guests the favourite and praise flags come from the locally kept id sets
				// instead of the server JSON.
				if (!UserAccount.getInstance().loggedIn) {
					if (UserAccount.getInstance().collectSubjectIds
							.contains(topicId)) {
						detailBean.favoritedata = true;
					} else {
						detailBean.favoritedata = false;
					}

					if (UserAccount.getInstance().favourSubjectIds
							.contains(topicId)) {
						detailBean.praisedata = true;
					} else {
						detailBean.praisedata = false;
					}
				}
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		// Both controls open the comment list with the topic id and type 1; only the comment
		// button adds startImm.
		if (v == reviewFooterView || v == commentButton) {
			if (!UserAccount.getInstance().loggedIn) {
				TouristLoginHelper.launchTouristLogin();
			} else {
				Intent intent = new Intent(this, AllCommentActivity.class);
				intent.putExtra("topicid", detailBean.topicinfo.topicid);
				intent.putExtra("type", 1);
				if (v == commentButton) {
					intent.putExtra("startImm", true);
				}
				startActivity(intent);
			}

		} else if (v == backButton) {
			exit();
		} else if (v==favoriteButton) {
			if (!UserAccount.getInstance().loggedIn) {
				TouristLoginHelper.launchTouristLogin();
			} else if (favoriteBusy) {
				ToastUtils.show(UIUtils.getContext(), "客官,您点的太快了,请休息一下!", true, AndroidUtil.dpToPx(UIUtils.getContext(), 10));
			} else {
				// The flag is raised before any request, so a second tap is refused until
				// something clears it.
				favoriteBusy = true;
				if (!detailBean.favoritedata) {
					favoriteIcon
							.setImageResource(R.drawable.cy_subject_detail_favorite_press);
					favoriteIcon.startAnimation(clickAnimation);
					// Shows the plus-one indicator 100 ms after the click animation starts.
					UIUtils.runDelayed(new AltShowPlusOneTask(this), 100);
					// 游客添加到本地
					if (!UserAccount.getInstance().loggedIn) {
						UserAccount.getInstance().collectSubjectIds
								.add(topicId);
						detailBean.favoritedata = true;
					} else {
						// Favouriting sends TopicInfoRequest and unfavouriting sends
						// TopicReplyRequest, both with favoriteCallback.
						new TopicInfoRequest().requestTopicInfo(
								UserAccount.getInstance().uid,
								UserAccount.getInstance().accessKey, topicId,
								favoriteCallback);
					}

				} else {
					favoriteIcon
							.setImageResource(R.drawable.cy_subject_detail_favorite_normal);
					// Unfavouriting clears the label and shows the count text, then hides the
					// indicator after 700 ms.
					favoriteLabel.setText("");
					favoriteText.setVisibility(View.VISIBLE);
					UIUtils.runDelayed(new AltHideIndicatorTask(this), 700);

					if (!UserAccount.getInstance().loggedIn) {
						UserAccount.getInstance().collectSubjectIds
								.remove(topicId);
						favoriteBusy = false;
						detailBean.favoritedata = false;
					} else {
						new TopicReplyRequest().submitTopic(UserAccount.getInstance().uid,
								UserAccount.getInstance().accessKey, topicId, favoriteCallback);
					}
				}
			}

		} else if (v == praiseButton) {
			if (!UserAccount.getInstance().loggedIn) {
				TouristLoginHelper.launchTouristLogin();
			} else if (this.praiseBusy) {
				ToastUtils.show(UIUtils.getContext(), "客官,您点的太快了,请休息一下!", true, AndroidUtil.dpToPx(UIUtils.getContext(), 10));
			} else if (this.detailBean.praisedata) {
				ToastUtils.show(UIUtils.getContext(), "您已经点赞过了", true, AndroidUtil.dpToPx(UIUtils.getContext(), 10));
				this.praiseBusy = false;
			} else {
				this.praiseBusy = true;
				// The icon switches to pressed right away, before the server replies.
				this.praiseIcon
						.setImageResource(R.drawable.cy_detail_praise_press);
				praiseIcon.startAnimation(clickAnimation);
				UIUtils.runDelayed(new ShowBadgeAltTask(this), 100);
				if (!UserAccount.getInstance().loggedIn) {
					UserAccount.getInstance().favourSubjectIds.add(topicId);
					detailBean.praisedata = true;
					detailBean.topicinfo.praisecount++;
					setPraiseCount(detailBean.topicinfo.praisecount);
				}
				// The praise request reports back through a new PraiseAltCallback bound to this
				// activity.
				new TopicStatusRequest().requestTopicStatus(
						UserAccount.getInstance().uid,
						UserAccount.getInstance().accessKey, topicId,
						new PraiseAltCallback(this));
			}

		} else if (v == commentEntry) {
			if (!UserAccount.getInstance().loggedIn) {
				TouristLoginHelper.launchTouristLogin();
			} else {
				final Intent intent = new Intent(this, AllCommentActivity.class);
				intent.putExtra("topicid", detailBean.topicinfo.topicid);
				intent.putExtra("type", 1);
				intent.putExtra("startImm", true);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int top = 0;

		if (view.getChildAt(0) != null) {
			View firstView = listView.getChildAt(0);
			if (firstView != null) {
				int firsItem = listView.getFirstVisiblePosition();

				// Scroll offset estimated as the first visible position times the first child's
				// height, plus how far that child is above the top; rows of differing height make
				// it approximate. Position 0 with child top -120 gives 120.
				top = -firstView.getTop() + firsItem * firstView.getHeight();

			}

			// The fade runs over two thirds of the banner height, with the offset clamped to that
			// range. A 300px banner gives 200; offset 50 gives progress 0.75, so titleText alpha
			// 0.25, collapsedTitleText alpha 0.75, shifted up by 0.75 of its height.
			float maxRange = headerHolder.getBannerHeight() * 2F / 3F;
			float offset = top > maxRange ? maxRange : top;
			float progress = (maxRange - offset) / maxRange;
			titleText.setAlpha(1.0F - progress);
			collapsedTitleText.setAlpha(progress);

			collapsedTitleText.setTranslationY(-((maxRange - offset) / maxRange)
					* collapsedTitleText.getHeight());
		}
	}

	@Override
	public void onBackPressed() {
		// exit finishes with its own transition before super handles the back press.
		exit();
		super.onBackPressed();
	}

	private void exit() {
		// When HomeActivity.isRunning is false, the app's own package is launched before this
		// screen finishes.
		if (!HomeActivity.isRunning) {
			AndroidUtil.launchAppByPackage(this, this.getPackageName());
		}
		finish();
		overridePendingTransition(R.anim.remain, R.anim.cy_share_exit_anim_old);
	}

	@Override
	protected void onStop() {
		if (adapter != null) {
			// Drops the pending handler message while the screen is not visible.
			adapter.getHandler().removeMessages(0);
		}
		super.onStop();
	}

	@Override
	protected void onRestart() {
		if (adapter != null) {
			// Removing before sending keeps only one message 0 queued.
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

	@Subcriber
	public void onEventBus(LoginEvent event) {

		// The dialog is created once and reused on later login events.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, "数据同步中...");
		}

		loadingDialog.show();
		// 登录成功后需要向服务器更新新登录用户的收藏和点赞专题
		new TopicVersionRequest().requestTopicVersion(
				UserAccount.getInstance().uid,
				UserAccount.getInstance().accessKey, topicId,
				new SyncAltCallback(this));
	}

	private void setReviewCount(int count) {
		// 设置评论数量
		if (count <= 0) {
			reviewCountText.setVisibility(View.GONE);
		} else {
			reviewCountText.setVisibility(View.VISIBLE);
		}

		// Counts above 10000 are shown in units of ten thousand, truncated to one decimal by
		// integer division: 12345 gives 123450 / 10000 = 12, then 1.2, shown as "1.2万". Exactly
		// 10000 is shown as "10000".
		if (count > 10000) {
			double k = ((double) (count * 10 / 10000)) / 10d;
			reviewCountText.setText(k + "万");
		} else {
			reviewCountText.setText(count + "");
		}
	}

	/**
	 * Same formatting and visibility rule as setReviewCount, applied to the praise count.
	 */
	final void setPraiseCount(int count) {
		// 设置点赞数量
		if (count <= 0) {
			praiseCountText.setVisibility(View.GONE);
		} else {
			praiseCountText.setVisibility(View.VISIBLE);
		}

		if (count > 10000) {
			double k = ((double) (count * 10 / 10000)) / 10d;
			praiseCountText.setText(k + "万");
		} else {
			praiseCountText.setText(count + "");
		}
	}

	@Subcriber
	public void onEventBus(AllCommentEvent event) {
		if (detailBean.commentIds == null) {
			detailBean.commentIds = new ArrayList<>();
		}
		// The new comment goes first, its summary is stored under its id as a string, and all
		// comments carried by the event are merged into comment_map.
		detailBean.commentIds.add(0, new CommentIdsBean(event.commentId.levels,event.commentId.count));
		detailBean.comment_map.put(event.commentSummary.id+"", new SubjectReviewBean(event.commentSummary));
		detailBean.comment_map.putAll(SubjectReviewBean.toArray(event.comments));
		// The count is replaced by the event's value, not incremented.
		detailBean.topicinfo.reviewcnt = event.reviewcnt;
		setReviewCount(detailBean.topicinfo.reviewcnt);

		// Once a comment exists the empty footer is removed; the all-reviews footer is not added
		// here, even when the count passes 3.
		if (detailBean.commentIds.size() > 0 && emptyFooterView != null) {
			listView.removeFooterView(emptyFooterView);
		}
		adapter.notifyDataSetChanged();
	}

	@Subcriber
	public void onEventBus(AllCommentLikeEvent event) {
		// Likes for comments not in this screen's map are ignored.
		SubjectReviewBean bean = detailBean.comment_map.get(event.id);
		if (bean == null) {
			return;
		}
		bean.praised = event.praised;
		bean.praisecount = event.praiseCount;
		adapter.notifyDataSetChanged();
	}
}
