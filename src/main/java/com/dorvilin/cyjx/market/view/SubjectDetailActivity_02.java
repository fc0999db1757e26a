/*
 * Shows a topic's detail screen built from a JSON intent extra. The payload is parsed into one
 * SubjectDetailConfigBean with its comments, and that object feeds the list header, the comment
 * rows in SubjectDetailAdapter2, the footers and the praise, favorite and comment counters. Taps
 * on the bottom bar either send guests to the tourist login or open AllCommentActivity, or start
 * praise and favorite requests whose callbacks are given this activity. Scrolling cross-fades the
 * banner title with the bar title. Event-bus messages keep the shown data current after a login, a
 * new comment or a comment like.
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

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.TopicInfoRequest;
import com.dorvilin.cyjx.market.service.api.TopicReplyRequest;
import com.dorvilin.cyjx.market.service.api.TopicStatusRequest;
import com.dorvilin.cyjx.market.service.api.TopicVersionRequest;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.CommentIdsBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailConfigBean;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectReviewBean;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.DownloadStateUpdate;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.adapter.SubjectDetailAdapter2;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.event.AllCommentEvent;
import com.dorvilin.cyjx.market.view.event.AllCommentLikeEvent;
import com.dorvilin.cyjx.market.view.event.LoginEvent;
import com.dorvilin.cyjx.market.view.holder.detail.SubjectRecAppHolder;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class SubjectDetailActivity_02 extends Activity implements
        View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Height in dp of the transparent spacer row added as the list's last footer; UIUtils.dpToPx
     * converts it to pixels.
     */
    private static final int LINE_HEIGHT = 51;
    /**
     * Parsed topic data shared by every view on this screen; it stays null when the extra is empty
     * or fails to parse, and onCreate then finishes before building any view.
     */
    SubjectDetailConfigBean detail;
    SubjectDetailAdapter2 adapter;
    private ListView listView;
    private View moreCommentsFooter;
    private View noCommentsFooter;
    private View spacerView;
    private RelativeLayout headerBar;
    private TextView titleText;
    private TextView barTitleText;
    private View backButton;
    private RelativeLayout praiseLayout;
    private RelativeLayout favoriteLayout;
    private RelativeLayout writeCommentLayout;
    private TextView allCommentsText;
    private TextView commentCountText;
    private TextView praiseCountText;
    LoadingDialog loadingDialog;
    /**
     * Read once in onCreate; the praise click and addSelfToPraisedList branch on it being 0, while
     * the request calls read the uid from UserAccount again.
     */
    int userId;
    private String token;
    private boolean loaded = false;
    Animation fadeAnimation;
    ImageView favoriteIcon;
    TextView favoriteStatusText;


    TextView favoriteCountText;
    TextView praiseStatusText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail_02);
        // Paired with the unregister in onDestroy, which still runs when the screen finishes early
        // just below.
        EventBus.getDefault().register(this);
        fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.subject2bar_title);
        pressAnimation = AnimationUtils.loadAnimation(this, R.anim.detail_subject_scale_press);
        userId = UserAccount.getInstance().uid;
        token = UserAccount.getInstance().accessKey;
        // Must run before any view setup: the header, footers, adapter and counts all read detail.
        // An empty or unparsable "contextString" extra leaves detail null, and the screen then
        // finishes.
        parseDetail(getIntent().getStringExtra("contextString"));
        if (detail == null) {
            finish();
            return;
        }

        headerBar = (RelativeLayout) findViewById(R.id.head_bar);
        backButton = findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.banner_title);
        barTitleText = (TextView) findViewById(R.id.head_bar_title);
        favoriteIcon = (ImageView) findViewById(R.id.ico_favorite);
        favoriteStatusText = (TextView) findViewById(R.id.favorite_status);

        favoriteCountText = (TextView) findViewById(R.id.favorite_number);

        praiseStatusText = (TextView) findViewById(R.id.praise_status);
        praiseIcon = (ImageView) findViewById(R.id.img_praise);
        praiseLayout = (RelativeLayout) findViewById(R.id.rl_praise);
        favoriteLayout = (RelativeLayout) findViewById(R.id.rl_favorite);
        writeCommentLayout = (RelativeLayout) findViewById(R.id.rl_write_comment);
        allCommentsText = (TextView) findViewById(R.id.all_comments);
        commentCountText = (TextView) findViewById(R.id.num_comment);
        praiseCountText = (TextView) findViewById(R.id.number_praise);

        listView = (ListView) findViewById(R.id.list_view);

        moreCommentsFooter = View.inflate(this, R.layout.item_more_comments, null);

        noCommentsFooter = View.inflate(this, R.layout.item_subject_no_comments, null);

        spacerView = new View(this);
        spacerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtils.dpToPx(LINE_HEIGHT)));
        spacerView.setBackgroundColor(Color.TRANSPARENT);

        headerHolder = new SubjectRecAppHolder(this);
        headerHolder.setData(detail);

        listView.addHeaderView(headerHolder.getView());

        // The more-comments footer is added only when reviewcnt is above 3.
        if (detail.topicinfo.reviewcnt> 3) {
            listView.addFooterView(moreCommentsFooter);
        }

        // A null commentIds adds no placeholder; only a present but empty list does.
        // onEventBus(AllCommentEvent) removes this footer once a comment arrives.
        if (detail.commentIds  != null && detail.commentIds.size() <=0 ){
            listView.addFooterView(noCommentsFooter);
        }
        // Added after the comment footers so the transparent row always ends the list.
        listView.addFooterView(spacerView);

        adapter = new SubjectDetailAdapter2(detail, this,listView);
        listView.setAdapter(adapter);
        // Message 0 goes to the adapter's own handler; onDestroy removes any pending message 0
        // from that handler.
        adapter.getHandler().sendEmptyMessage(0);
        // Color.parseColor throws on a string it cannot parse, so the configured bgColor passes
        // through AndroidUtil.validColorOrDefault first.
        listView.setBackgroundColor(Color.parseColor(AndroidUtil.validColorOrDefault(detail.topicinfo.config.bgColor)));
        // The icons start from the flags set in parseDetail, which for guests come from the local
        // id sets rather than the payload.
        if (detail.praisedata) {
            praiseIcon.setImageResource(R.drawable.press_icon_praise);
        } else {
            praiseIcon.setImageResource(R.drawable.bar_icon_praise);
        }
        if (detail.favoritedata) {
            favoriteIcon.setImageResource(R.drawable.press_icon_favorite);
        } else {
            favoriteIcon.setImageResource(R.drawable.bar_icon_favorite);
        }
        setPraiseCount(detail.topicinfo.praisecount);
        setCommentCount(detail.topicinfo.reviewcnt );
        barTitleText.setText("专题详情");
        titleText.setText(detail.topicinfo.title);

        moreCommentsFooter.setOnClickListener(this);
        backButton.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        writeCommentLayout.setOnClickListener(this);
        allCommentsText.setOnClickListener(this);
        listView.setOnScrollListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // listView is still null when onCreate finished early for lack of detail, so
        // download-state tracking is started here and stopped in onPause only for a built list.
        if (listView != null) {
            DownloadStateUpdate.startListView(listView);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listView != null) {
            DownloadStateUpdate.stopListView(listView);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // adapter is null when onCreate returned early; otherwise pending message 0 is dropped so
        // it is not handled after the screen is gone.
        if (null != adapter ) adapter.getHandler().removeMessages(0);
    }

    /**
     * Fills detail in two passes: Gson maps the bean, then org.json reads the "comments" object so
     * that each key in a comment's levels string gets a SubjectReviewBean in comment_map. For
     * levels "12/34" the keys "12" and "34" are each looked up in "comments" and stored under the
     * same key. A Gson syntax error shows a toast and returns before topicId is set; a
     * JSONException in the second pass is only logged, keeping the entries already stored.
     */
    void parseDetail(String data) {
        if (!TextUtils.isEmpty(data)) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            try {
                detail = gson.fromJson(data, SubjectDetailConfigBean.class);
                SubjectDetailConfigBean bean = detail;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject commentmap = jsonObject.optJSONObject("comments");
                    List<CommentIdsBean> commentIds = bean.commentIds;
                    for (int i = 0; commentIds != null && i < commentIds.size(); i++) {
                        CommentIdsBean subjectReviewBean = commentIds.get(i);
                        String[] levels = subjectReviewBean.levels.split("/");
                        for (int j = 0; j < levels.length; j++) {
                            JSONObject commentJson = commentmap.optJSONObject(levels[j]);
                            SubjectReviewBean review = new SubjectReviewBean(commentJson);
                            bean.comment_map.put(levels[j], review);
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (com.google.gson.JsonSyntaxException e) {
                ToastUtils.show(this, "后台数据出错,请稍后再试..", true, UIUtils
                        .dpToPx(10));
                e.printStackTrace();
                return;
            }
            // topicId keys the guest id sets below and every topic request sent from this screen.
            topicId = detail.topicinfo.topicid;
            // For guests the payload's flags are overwritten from the ids held in UserAccount:
            // collectSubjectIds decides favorite and favourSubjectIds decides praise.
            if (!UserAccount.getInstance().loggedIn) {
                if (!UserAccount.getInstance().collectSubjectIds.contains(topicId)) {
                    detail.favoritedata = false;
                } else {
                    detail.favoritedata = true;
                }
                if (!UserAccount.getInstance().favourSubjectIds.contains(topicId)) {
                    detail.praisedata = false;
                } else {
                    detail.praisedata = true;
                }
            }
        }

    }

    /**
     * Set when a praise request starts; while it is true, a further praise tap only shows a toast.
     */
    boolean praiseBusy = false;
    /**
     * Supplies the list header; its banner height is the scroll distance over which onScroll fades
     * the two titles.
     */
    private SubjectRecAppHolder headerHolder;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The scroll offset is estimated as if every row above had the first visible row's height,
        // then capped at the banner height. barAlpha runs from 1 at the top to 0 at full banner scroll.
        // With a banner of 300 and an offset of 150, barAlpha = 0.5: both titles are half opaque, and the
        // bar title is raised by half its height.
        if (view.getChildAt(0) != null) {
            float scrollY = 0;
            View firstView = listView.getChildAt(0);
            if (firstView != null) {
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                scrollY = -firstView.getTop() + firstVisiblePosition * firstView.getHeight();
            }
            float maxScroll = headerHolder.getBannerHeight();
            scrollY = scrollY > maxScroll ? maxScroll : scrollY;
            float barAlpha = (maxScroll - scrollY) / maxScroll;
            titleText.setAlpha(1 - barAlpha);
            barTitleText.setAlpha(barAlpha);
            barTitleText.setTranslationY(-barAlpha * (float) barTitleText.getHeight());
        }
    }
    /**
     * Scale animation played on the praise or favorite icon when it switches to its pressed image.
     */
    private Animation pressAnimation;
    @Override
    public void onClick(View v) {
        // Both open AllCommentActivity for this topic with type 1, and only the write-comment bar
        // adds startImm; guests are sent to the tourist login instead.
        if (v == moreCommentsFooter || v == writeCommentLayout) {
            if (!UserAccount.getInstance().loggedIn) {
                TouristLoginHelper.launchTouristLogin();
                return;
            }
            Intent intent = new Intent(this, AllCommentActivity.class);
            intent.putExtra("topicid", detail.topicinfo.topicid);
            intent.putExtra("type", 1);
            if (v == writeCommentLayout) {
                intent.putExtra("startImm", true);

            }
            startActivity(intent);
        } else if (v == backButton) {
            finishWithTransition();
        } else if (v == favoriteLayout) {
            if (!UserAccount.getInstance().loggedIn) {
                TouristLoginHelper.launchTouristLogin();
            } else {
                // A tap while favoriteBusy is set only shows a toast; the flag is set before
                // either request is sent.
                if (favoriteBusy) {
                    ToastUtils.show(UIUtils.getContext(), "客官,您点的太快了,请休息一下!", true, AndroidUtil.dpToPx(UIUtils.getContext(), 10));
                    return;
                }
                favoriteBusy = true;
                // Adding: the icon switches at once and Alt2ShowPlusOneTask runs 100 ms later; for
                // a logged-in user the change is sent with TopicInfoRequest.
                if (!detail.favoritedata) {
                    favoriteIcon.setImageResource(R.drawable.press_icon_favorite);
                    favoriteIcon.startAnimation(pressAnimation);
                    UIUtils.runDelayed(new Alt2ShowPlusOneTask(this), 100);
                    if (!UserAccount.getInstance().loggedIn) {
                        UserAccount.getInstance().collectSubjectIds.add(topicId);
                        detail.favoritedata = true;
                    } else {
                        new TopicInfoRequest().requestTopicInfo(UserAccount.getInstance().uid,
                                UserAccount.getInstance().accessKey, topicId, favoriteCallback);
                    }

                } else {
                    // Removing: the icon resets, the count text is cleared and the status text
                    // stays visible until Alt2HideIndicatorTask runs 700 ms later; for a logged-in
                    // user the change is sent with TopicReplyRequest.
                    favoriteIcon.setImageResource(R.drawable.bar_icon_favorite);
                    favoriteCountText.setText("");
                    favoriteStatusText.setVisibility(View.VISIBLE);
                    UIUtils.runDelayed(new Alt2HideIndicatorTask(this), 700);
                    if (!UserAccount.getInstance().loggedIn) {
                        UserAccount.getInstance().collectSubjectIds.remove(topicId);
                        favoriteBusy = false;
                        detail.favoritedata = false;
                    } else {
                        new TopicReplyRequest().submitTopic(UserAccount.getInstance().uid,
                                UserAccount.getInstance().accessKey, topicId, favoriteCallback);
                    }
                }
            }
        } else if (v == praiseLayout) {
            if (!UserAccount.getInstance().loggedIn) {
                TouristLoginHelper.launchTouristLogin();
            } else {
                if (praiseBusy) {
                    ToastUtils.show(UIUtils.getContext(), "客官,您点的太快了,请休息一下!", true, AndroidUtil.dpToPx(UIUtils.getContext(), 10));
                    return;
                }
                // Praise can only be added: a topic already praised gets a toast and no request.
                if (detail.praisedata) {
                    ToastUtils.show(UIUtils.getContext(), "您已经点赞过了", true, AndroidUtil.dpToPx(UIUtils.getContext(), 10));
                    praiseBusy = false;
                    return;
                }
                praiseBusy = true;
                praiseIcon.setImageResource(R.drawable.press_icon_praise);
                praiseIcon.startAnimation(pressAnimation);
                UIUtils.runDelayed(new ShowAnimatedViewTask(this), 100);
                // When the userId read in onCreate is 0, the praise is recorded locally before the
                // request: the topic id joins favourSubjectIds, the flag is set and the count
                // rises by one, so 9 shows as 10.
                if (userId == 0) {
                    UserAccount.getInstance().favourSubjectIds.add(topicId);
                    detail.praisedata = true;
                    setPraiseCount(++detail.topicinfo.praisecount);
                }
                new TopicStatusRequest().requestTopicStatus(UserAccount.getInstance().uid,
                        UserAccount.getInstance().accessKey, topicId, new PraiseAlt2Callback(this));

            }
        } else if (v == allCommentsText) {
            if (!UserAccount.getInstance().loggedIn) {
                TouristLoginHelper.launchTouristLogin();
                return;
            }
            // Same target as the write-comment bar, but startImm is always set here.
            Intent intent = new Intent(this, AllCommentActivity.class);
            intent.putExtra("topicid", detail.topicinfo.topicid);
            intent.putExtra("type", 1);
            intent.putExtra("startImm", true);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithTransition();
        super.onBackPressed();
    }

    /**
     * When HomeActivity is not running, the app's own package is launched before this screen
     * finishes. overridePendingTransition follows finish() so the exit uses the back-up and
     * back-down animations.
     */
    private void finishWithTransition() {
        if (!HomeActivity.isRunning) AndroidUtil.launchAppByPackage(this, getPackageName());
        finish();
        overridePendingTransition(R.anim.activity_back_up, R.anim.activity_back_down);

    }

    /**
     * After a login the topic is reloaded through TopicVersionRequest, with SubjectDataCallback
     * given this activity. The loading dialog is created on the first login event and reused for
     * later ones.
     */
    @Subcriber
    public void onEventBus(LoginEvent event) {
        // 展示loading
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this, "数据同步中...");
        loadingDialog.show();
        new TopicVersionRequest().requestTopicVersion(UserAccount.getInstance().uid, UserAccount
                        .getInstance
                                ().accessKey,
                topicId, new SubjectDataCallback(this));
    }

    /**
     * Hides the counter at 0 or below. Above 10000 it shows tens of thousands with one truncated
     * decimal: 12345 gives 123450 / 10000 = 12 in integer math, then 12 / 10.0 = 1.2, shown as
     * "1.2万"; exactly 10000 still shows "10000".
     */
    private void setCommentCount(int count) {
        if (count <= 0) {
            commentCountText.setVisibility(View.GONE);
        } else {
            commentCountText.setVisibility(View.VISIBLE);
        }
        if (count > 10000) {
            commentCountText.setText(count * 10 / 10000 / 10.0 + "万");
        } else {
            commentCountText.setText(count + "");
        }
    }

    /**
     * Same formatting as setCommentCount, applied to the praise counter: 25000 shows "2.5万" and 0
     * hides the view.
     */
    final void setPraiseCount(int count) {
        if (count <= 0) {
            praiseCountText.setVisibility(View.GONE);
        } else {
            praiseCountText.setVisibility(View.VISIBLE);
        }
        if (count > 10000) {
            praiseCountText.setText(count * 10 / 10000 / 10.0 + "万");
        } else {
            praiseCountText.setText(count + "");
        }
    }

    /**
     * Adds the current user to the topic's list of praising users and refreshes the list.
     */
    void addSelfToPraisedList() {
        StarShareDetailBean.UserInfo userInfo = new StarShareDetailBean().new UserInfo();
        userInfo.uid = UserAccount.getInstance().uid;
        userInfo.avatar = UserAccount.getInstance().avatarUrl;
        // A null list becomes a new list holding only this user. With userId 0 the user is
        // appended only while the list has 9 or fewer entries, so it reaches at most 10 that way;
        // otherwise the user is inserted at the front.
        if (detail.praised == null) {
            List<StarShareDetailBean.UserInfo> praisedList = new ArrayList<StarShareDetailBean.UserInfo>();
            praisedList.add(userInfo);
            detail.praised = praisedList;
        } else if (userId == 0) {
            if (detail.praised.size() <= 9) {
                detail.praised.add(userInfo);
            }
        } else {
            detail.praised.add(0, userInfo);
        }
        adapter.notifyDataSetChanged();
    }

    private int topicId;

    /**
     * Merges a new comment carried by the event: its id entry goes to the front of commentIds, the
     * summary is stored under its id as a string, and the entries from event.comments are added to
     * comment_map.
     */
    @Subcriber
    public void onEventBus(AllCommentEvent event) {
        if (detail.commentIds == null) {
            detail.commentIds = new ArrayList<>();
        }
        detail.commentIds.add(0, new CommentIdsBean(event.commentId.levels, event.commentId.count));

        detail.comment_map.put("" + event.commentSummary.id, new SubjectReviewBean(event.commentSummary));
        detail.comment_map.putAll(SubjectReviewBean.toArray(event.comments));
        // The event's reviewcnt replaces the stored count rather than adding one to it.
        detail.topicinfo.reviewcnt = event.reviewcnt;
        setCommentCount(detail.topicinfo.reviewcnt );
        // removeFooterView on a footer that was never added leaves the list as it was, which
        // covers topics that never showed the placeholder.
        if (detail.commentIds.size() > 0) {
            if (noCommentsFooter != null ) listView.removeFooterView(noCommentsFooter);
        }
        adapter.notifyDataSetChanged();
    }

    @Subcriber
    public void onEventBus(AllCommentLikeEvent event) {
        // event.id must already be a key in comment_map; otherwise the event is ignored.
        SubjectReviewBean mReviewBean = detail.comment_map.get(event.id);
        if (mReviewBean == null) return;
        mReviewBean.praised = event.praised;
        mReviewBean.praisecount = event.praiseCount;
        adapter.notifyDataSetChanged();
    }

    ImageView praiseIcon;
    /**
     * Guards favorite taps the same way praiseBusy guards praise taps.
     */
    boolean favoriteBusy;

    /**
     * One callback instance, created with this activity during field initialization, serves both
     * the add and the remove favorite requests.
     */
    private ResultCallback<String> favoriteCallback = new FavoriteAlt2Callback(this);


}
