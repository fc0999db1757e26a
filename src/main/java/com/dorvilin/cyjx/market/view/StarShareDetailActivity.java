/*
 * Shows one shared message in detail: an author header, the HTML body in a WebView, and likers,
 * comments, actions and recommendations placed into four FrameLayouts. onCreate reads the "msgid",
 * "picurl" and "type" extras, prepares rounded avatar options and starts a LoadingPager.
 * createContentView builds the screen from msgInfo, userInfo, shareDetail and recData, which must
 * be filled before it runs; shareDetail is dereferenced without a null check. Following is
 * optimistic: the flag and the button change before the network call. onActivityResult reloads the
 * data after certain results. onBackPressed returns resultCode, and onDestroy posts the praise,
 * review and share state on two events.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.MessageApi2;
import com.dorvilin.cyjx.market.service.request.MessageUserRequest;
import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.service.model.CommentSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailBean;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.FileUtils;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;
import com.dorvilin.cyjx.market.view.event.MasterDynamicEvent;
import com.dorvilin.cyjx.market.view.event.PersonalDynamicEvent;
import com.dorvilin.cyjx.market.view.holder.starshare.StarShareActionHolder;
import com.dorvilin.cyjx.market.view.holder.starshare.StarShareCommentHolder;
import com.dorvilin.cyjx.market.view.holder.starshare.StarShareLikersHolder;
import com.dorvilin.cyjx.market.view.holder.starshare.StarShareRecHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class StarShareDetailActivity extends Activity implements View.OnClickListener {
    private String accessKey;
    public StarShareCommentHolder commentHolder;
    public StarShareLikersHolder likersHolder;
    public StarShareRecHolder recHolder;
    public StarShareActionHolder actionHolder;
    public AttentionCallback attentionCallback;
    private WebView webView;
    private UMImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    public LinearLayout contentLayout;
    LinearLayout headerLayout;
    private TextView nicknameView;
    private TextView followButton;
    private TextView dateView;
    private int msgId;
    int userId;
    private ImageView backButton;
    private TextView headlineText;
    private ImageView avatarImage;
    private TextView titleView;
    LoadingPager loadingPager;
    private String picUrl;
    public StarShareDetailBean.StarShareRecData recData;
    private FrameLayout commentFrame;
    private FrameLayout likersFrame;
    private FrameLayout actionFrame;
    private FrameLayout recFrame;

    StarShareDetailBean.UserInfo userInfo;
    StarShareDetailBean.StarMsgInfo msgInfo;
    private int type;
    private ImageView starBadge;
    List<StarShareDetailBean.UserInfo> userList;
    RelativeLayout rootLayout;
    ScrollView scrollView;
    boolean following = false;
    /**
     * Each field starts as an empty collection, so readers never see null before the data arrives.
     */
    List<CommentId> commentIds = new ArrayList<CommentId>();
    Map<String, CommentSummary> commentSummaries = new HashMap<String, CommentSummary>();
    StarShareDetailBean shareDetail;
    boolean loaded;
    /**
     * -1 is the value of Activity.RESULT_OK, so a plain back press returns OK. It becomes 3 only
     * after request 103 comes back with result 3.
     */
    private int resultCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        userId = UserAccount.getInstance().uid;
        Intent intent = getIntent();
        msgId = intent.getIntExtra("msgid", 0);
        picUrl = getIntent().getStringExtra("picurl");
        type = getIntent().getIntExtra("type", 0);
        attentionCallback = new AttentionCallback(this);
        imageLoader = UMImageLoader.getInstance();
        // RoundedBitmapDisplayer takes a corner radius in pixels. A radius of 360 turns any avatar
        // up to 720 px across into a circle or an ellipse.
        displayOptions = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(360)).build();
        loadingPager = new ShareDetailLoadingPager(this, this);
        setContentView(loadingPager);
        loadingPager.showErrorMessage("动态详情");
        loadingPager.startLoading();
    }

    /**
     * 内容界面的显示
     */
    protected final View createContentView() {
        View rootView = View.inflate(this, R.layout.star_share_detail, null);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.share_root_layout);
        scrollView = (ScrollView) rootView.findViewById(R.id.share_scroll_view);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.share_content_wrapper);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.share_header_layout);
        avatarImage = (ImageView) rootView.findViewById(R.id.share_avatar_image);
        nicknameView = (TextView) rootView.findViewById(R.id.share_nickname_view);
        dateView = (TextView) rootView.findViewById(R.id.share_date_view);
        headlineText = (TextView) rootView.findViewById(R.id.share_headline_text);
        titleView = (TextView) rootView.findViewById(R.id.share_title_text);
        followButton = (TextView) rootView.findViewById(R.id.share_follow_button);
        webView = (WebView) rootView.findViewById(R.id.star_share_detail_view);
        starBadge = (ImageView) rootView.findViewById(R.id.share_star_badge);
        backButton = (ImageView) rootView.findViewById(R.id.view_img_back);
        likersFrame = (FrameLayout) rootView.findViewById(R.id.share_likes_container);
        commentFrame = (FrameLayout) rootView.findViewById(R.id.share_comment_container);
        actionFrame = (FrameLayout) rootView.findViewById(R.id.share_action_container);
        recFrame = (FrameLayout) rootView.findViewById(R.id.share_recommended_container);

        backButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        if (msgInfo != null) {// 设置信息
            // createtime is in seconds. The long literal 1000L keeps the multiplication in long:
            // for example, 1,500,000,000 × 1000 would overflow an int.
            dateView.setText(DateFormat.format("yyyy.MM.dd", msgInfo.createtime * 1000L));
            titleView.setText(msgInfo.title);
            if (msgInfo.content != null) {
                // The JavaScript bridge is attached only when this returned list is non-empty. The
                // list is handed to the bridge unchanged.
                List<String> lisarticlet = FileUtils.b(msgInfo.content);
                // JavaScript must be on before the page loads, or the page's scripts, including
                // any that use the bridge, never run.
                webView.getSettings().setJavaScriptEnabled(true);// 设定支持javascript
                // 加入js插件
                if (lisarticlet.size() != 0) {
                    ImageJsBridge images = new ImageJsBridge(this, StarShareDetailActivity.this, lisarticlet);
                    // Page scripts reach the bridge under the global name "haoyong".
                    webView.addJavascriptInterface(images, "haoyong");
                }
                // A null base URL loads the HTML body directly as UTF-8 text/html, with no page
                // address behind it.
                webView.loadDataWithBaseURL(null, msgInfo.content, "text/html", "UTF-8", null);
            }
        }
        if (userInfo != null) {
            // 昵称过长时截断
            if (userInfo.nickname.length() > 10) {
                headlineText.setText(userInfo.nickname.substring(0, 10) + "...有话要说");
            } else
                headlineText.setText(userInfo.nickname + "有话要说");
            imageLoader.displayWithOptions(userInfo.avatar, avatarImage, displayOptions);
            // type 0 hides the badge. The same value later picks the screen the avatar opens.
            starBadge.setVisibility(type == 0 ? View.GONE : View.VISIBLE);// 判断明星的身份显示
            nicknameView.setText(userInfo.nickname);
        }
        // This reads shareDetail.hasattentioned, another reason shareDetail must be loaded first.
        updateFollowButton();
        // 点赞控件处理
        likersHolder = new StarShareLikersHolder();
        likersFrame.addView(likersHolder.getView());
        likersHolder.setData(shareDetail);

        // 评论控件
        if (shareDetail.commentsContent != null) {
            commentFrame.removeAllViews();
            commentHolder = new StarShareCommentHolder(this);
            commentFrame.addView(commentHolder.getView());
            commentHolder.setData(shareDetail);
        }
        // 操作控件
        actionHolder = new StarShareActionHolder(this);
        actionFrame.addView(actionHolder.getView());
        actionHolder.setData(shareDetail);
        // 推荐控件
        if (recData != null) {
            recHolder = new StarShareRecHolder(this);
            recFrame.addView(recHolder.getView());
            recHolder.setData(recData);
            // Message 0 is queued on the holder's handler here and removed from it in onDestroy.
            if (recHolder.getHandler() != null) {
                recHolder.getHandler().sendEmptyMessage(0);
            }
        }

        // 从评论入口打开时
        String action = getIntent().getStringExtra("action");
        // An "action" extra of "comment" registers a pre-draw listener on the content layout
        // before it is first drawn.
        if (action != null && action.equals("comment")) {
            contentLayout.getViewTreeObserver().addOnPreDrawListener(new ScrollOnPreDrawListener(this));
        }
        return rootView;
    }

    protected final void loadDetail() {
        MessageUserRequest request = new MessageUserRequest();
        // This sends the same request as reloadDetail; only the callback differs,
        // ShareDetailCommentsCallback here against ShareDetailCallback there.
        request.send(msgId, userId, new ShareDetailCommentsCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (R.id.view_img_back == v.getId()) {
            onBackPressed();
        }
        // 关注
        else if (R.id.share_follow_button == v.getId()) {
            // The self-follow check runs before the login check, so it compares against whatever
            // uid the account holds.
            if (userInfo.uid == UserAccount.getInstance().uid) {
                ToastUtils.show(this, "自己不能关注自己哦~~", true, AndroidUtil.dpToPx(this, 10.0F));
                return;
            }
            // While following is true, taps on the follow button are ignored.
            if (!following) {
                if (!UserAccount.getInstance().loggedIn) {
                    TouristLoginHelper.launchTouristLogin();
                    return;
                }
                // The dialog is handed to MyDialogActivity before that activity starts, so the
                // order of these two calls matters.
                if (shareDetail.hasattentioned) {
                    MyDialogActivity.setDialog(new UnfollowDialog2(this));
                    startActivity(new Intent(this, MyDialogActivity.class));
                    return;
                }
                // Optimistic update: the flag, the model and the button change before MessageApi2
                // reports back to attentionCallback.
                following = true;
                shareDetail.hasattentioned = true;
                updateFollowButton();
                MessageApi2.sendFriendRequest(UserAccount.getInstance().uid, userInfo.uid,
                        UserAccount.getInstance().accessKey, attentionCallback);
            }
        }
        // 头像
        else if (R.id.share_avatar_image == v.getId()) {
            Intent starIntent = new Intent();
            // type 0 opens PersonalActivity with the author as "fromuid" plus fixed extras. Any
            // other type opens StarCenterActivity with only "uid".
            if (type == 0) {
                starIntent.setClass(StarShareDetailActivity.this, PersonalActivity.class);
                starIntent.putExtra("num", 0);
                starIntent.putExtra("fromuid", userInfo.uid);
                starIntent.putExtra("type", 1);
                starIntent.putExtra("fragmentNum", 1);
                starIntent.putExtra("exitall", true);
            } else {
                starIntent.setClass(StarShareDetailActivity.this, StarCenterActivity.class);
                starIntent.putExtra("uid", userInfo.uid);
            }
            startActivity(starIntent);
        }
    }

    /*
     * 页面回退刷新
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        userId = UserAccount.getInstance().uid;
        accessKey = UserAccount.getInstance().accessKey;
        // Result 3 from request 103 is remembered so the back press passes 3 on to the caller.
        // Result 2000 from request 1000 only reloads the data.
        if (requestCode == 103 && resultCode == 3) {
            this.resultCode = 3;
            reloadDetail();
        } else if (requestCode == 1000
                && resultCode == 2000) {
            reloadDetail();
        }

    }

    private void reloadDetail() {
        MessageUserRequest request = new MessageUserRequest();
        request.send(msgId, userId, new ShareDetailCallback(this));
    }

    protected final void updateFollowButton() {
        // setCompoundDrawables uses the drawable's own bounds, so each icon's bounds are set
        // first, to its minimum size. The icon sits above the text.
        if (shareDetail.hasattentioned) {
            followButton.setText(UIUtils.getResources().getString(R.string.follow));
            followButton.setTextColor(UIUtils.getColor(R.color.text_personal));
            Drawable followIcon = getResources().getDrawable(R.drawable.icon_follow);
            followIcon.setBounds(0, 0, followIcon.getMinimumWidth(), followIcon.getMinimumHeight());
            followButton.setCompoundDrawables(null, followIcon, null, null);
        } else {
            followButton.setTextColor(UIUtils.getColor(R.color.attention_color));
            followButton.setText(UIUtils.getResources().getString(R.string.unfollow));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_unfollow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            followButton.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // recHolder exists only when recData was present while the content view was built.
        if (recHolder != null) {
            recHolder.getHandler().removeMessages(0);
        }
        if (loadingPager != null) {
            loadingPager.stopLoadingAnimation();
        }
        // 点赞、评论、分享的刷新
        MasterDynamicEvent masterDynamicEvent = new MasterDynamicEvent(1);
        PersonalDynamicEvent personalDynamicEvent = new PersonalDynamicEvent(1);
        // Both events, each of type 1, are posted only once shareDetail and its msginfo have
        // loaded. They carry the same praised flag, review count and share count.
        if (shareDetail != null && shareDetail.msginfo != null) {
            masterDynamicEvent.isParise = shareDetail.msginfo.praised;
            masterDynamicEvent.commitNum = shareDetail.msginfo.reviewcnt;
            masterDynamicEvent.shareNum = shareDetail.msginfo.transferredcnt;
            personalDynamicEvent.isParise = shareDetail.msginfo.praised;
            personalDynamicEvent.commitNum = shareDetail.msginfo.reviewcnt;
            personalDynamicEvent.shareNum = shareDetail.msginfo.transferredcnt;
            EventBus.getDefault().post(masterDynamicEvent);
            EventBus.getDefault().post(personalDynamicEvent);
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before finish so the caller receives -1, or 3 after a matching
        // return.
        setResult(resultCode);
        finish();
    }

}
