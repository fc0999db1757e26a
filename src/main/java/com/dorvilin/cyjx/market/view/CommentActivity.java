/*
 * Shows one comment, taken from the "CommentsInfo" intent extra, as a header above a paged list of
 * its replies, and lets a logged-in user post a reply. onCreate wires the views and adapter and,
 * for a comment with a positive id, asks AppApi for the first page through a CommentListCallback.
 * The three handlers and the listener helpers each receive this activity and so share its fields
 * (page, replyToId, isSubmitting, the send button). addHeaderView must run after commentInfo is
 * read, because it fills the header and sets the default reply target from it.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.api.AppApi;
import com.dorvilin.cyjx.market.service.model.CommentInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.UserBase;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ExpressionUtils;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.adapter.CommentListAdapter;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.customview.ShareReasonTopIv;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Reply target passed to submitReview; stays -1 until addHeaderView sets it to the shown
     * comment's id.
     */
    int replyToId = -1;

    int busType;
    CommentInfo commentInfo;

    TextView backButton;
    DropDownListView commentList;
    EditText replyInput;
    Button sendButton;
    RelativeLayout loadingContainer;
    FrameLayout contentContainer;
    CommentListAdapter commentAdapter;
    List<CommentInfo> comments;
    List<UserBase> replies = new ArrayList<>();
    /**
     * The first request in onCreate uses page 1; advanceToSecondPage sets it to 2.
     */
    int page = 1;
    LoadingLayoutUtil loadingLayout;
    /**
     * modeZero is the mode handed to CommentListCallback for the first load.
     */
    private final int modeZero = 0, modeOne = 1;
    /**
     * True from the moment a reply is sent until it is reset; the id == 0 branch of onClick resets
     * it straight away because no request goes out.
     */
    Boolean isSubmitting = false;

    InputMethodManager inputMethodManager;
    TextView replyCountView;

    /**
     * Each handler is built with this activity so it can reach the views and list state.
     */
    Handler commentHandler = new CommentHandler(this);
    Handler replyHandler = new CommentErrorHandler(this);
    Handler sendHandler = new CommentSendHandler(this);

    // Called from the list callbacks outside this class; always moves to page 2.
    static int advanceToSecondPage(CommentActivity activity, int page) {
        activity.page = 2;
        return 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comment);
        Intent intent = getIntent();
        // May be null; then no request is made and no header is added, so the screen stays on its
        // loading layout.
        commentInfo = (CommentInfo) intent.getSerializableExtra("CommentsInfo");
        busType = intent.getIntExtra("bustype", 0);
        commentList = (DropDownListView) findViewById(R.id.comment_list);
        loadingContainer = (RelativeLayout) findViewById(R.id.rl_loading);
        contentContainer = (FrameLayout) findViewById(R.id.fl_content_container);
        backButton = (TextView) findViewById(R.id.back_button);
        replyInput = (EditText) findViewById(R.id.reply_input);
        sendButton = (Button) findViewById(R.id.send_button);
        comments = new ArrayList<>();
        loadingLayout = new LoadingLayoutUtil(this, loadingContainer, contentContainer, new CommentLoadingCallback(this));
        commentAdapter = new CommentListAdapter(this, comments, replies, new CommentReplySelectListener(this));
        commentList.setAdapter(commentAdapter);

        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);


        replyInput.setOnKeyListener(enterKeyListener);
        commentList.setOnFooterClickListener(new LoadMoreClickListener(this));
        commentList.setOnItemClickListener(new HideKeyboardItemClickListener(this));
        // A comment without a positive id has no replies to fetch, so the loading view is hidden
        // at once over the empty list.
        if (commentInfo != null) {
            if (commentInfo.id > 0) {
                AppApi.requestBusPage(commentInfo.id, busType, page, new CommentListCallback(this, modeZero));
            } else {
                if (commentAdapter != null)
                    commentAdapter.notifyDataSetChanged();
                loadingLayout.hideLoading();
            }
            addHeaderView();
        }
    }

    private void addHeaderView() {
        View chengyuanPingjia = LayoutInflater.
                from(this).inflate(R.layout.chengyuan_pingjia_header, null);
        TextView authorTv = (TextView) chengyuanPingjia.findViewById(R.id.coupon_detail_rate_name);
        TextView phoneTv = (TextView) chengyuanPingjia.findViewById(R.id.coupon_detail_rate_phone);
        TextView timeTv = (TextView) chengyuanPingjia.findViewById(R.id.coupon_detail_rate_time);
        TextView contentTv = (TextView) chengyuanPingjia.findViewById(R.id.coupon_detail_rate_content);
        TextView modelTv = (TextView) chengyuanPingjia.findViewById(R.id.coupon_detail_rate_model);
        View shangjiChengyuan = chengyuanPingjia.findViewById(R.id.shangji_chengyuan);
        RatingBar ratebar = (RatingBar) chengyuanPingjia.findViewById(R.id.coupon_detail_rate_ratingBar);
        CircleImageView iconImg = (CircleImageView) chengyuanPingjia.findViewById(R.id.coupon_detail_rate_icon);
        ShareReasonTopIv floorIv = (ShareReasonTopIv) chengyuanPingjia.findViewById(R.id.floor_top_iv);
        replyCountView = (TextView) chengyuanPingjia.findViewById(R.id.reply_count);
        floorIv.setVisibility(View.VISIBLE);
        authorTv.setText(commentInfo.authorName);
        // Concatenating with "" turns the date into text whatever its type.
        timeTv.setText(commentInfo.date + "");
        // The device line is shown only when a model name is present; null and empty both hide it.
        if (commentInfo.deviceModel == null || commentInfo.deviceModel.equals("")) {
            phoneTv.setVisibility(View.GONE);
        } else {
            phoneTv.setVisibility(View.VISIBLE);
            phoneTv.setText("来自 " + commentInfo.deviceModel);
        }
        // Emoji are drawn at 1.2 times the text size, for example 20 px text gives 24 px emoji.
        contentTv.setText(ExpressionUtils.getInstance().replaceEmoji(commentInfo.content, (int) (contentTv.getTextSize() * 1.2)));
        modelTv.setText(commentInfo.isOldVersion ? "历史版本" : "当前版本");
        ratebar.setRating(commentInfo.rating);
        replyCountView.setText(commentInfo.replyCnt + "");
        // Picks one of six stock avatars: registerId % 6 when registerId is positive, otherwise id
        // % 6; for id 14 with no registerId that is index 2. If anything here throws, position
        // stays -1 and the default icon is used.
        int position = -1;
        try {
            if (commentInfo.registerId <= 0) {
                position = commentInfo.id % 6;
            } else {
                position = commentInfo.registerId % 6;
            }
        } catch (Exception e) {
        }
        if (commentInfo.user == null || commentInfo.user.uid == 0) {
            // Anonymous authors get a border colour from the clock: currentTimeMillis % 7 chooses
            // one of TAG_COLORS indices 0 to 6, so it can change each time the screen opens.
            iconImg.setBorderColor(Color.parseColor(AppConfig.TAG_COLORS[(int) (System.currentTimeMillis() % 7L)]));
            if (position == -1) {
                iconImg.setImageResource(R.drawable.icon);
            } else {
                iconImg.setImageResource(AppConfig.ICON_RES_IDS[position]);
            }
        } else {
            // Only authors with a non-zero uid get a tappable avatar that opens their profile,
            // plus their own colour and picture.
            final int userId = commentInfo.user.uid;
            iconImg.setOnClickListener(new OpenProfileClickListener(this, userId));
            iconImg.setBorderColor(Color.parseColor(commentInfo.user.color));
            UMImageLoader.getInstance().display(commentInfo.user.avatarUrl, iconImg);
        }
        shangjiChengyuan.setOnClickListener(new ReplyHintClickListener(this));
        // Until another reply is chosen, a sent reply targets the shown comment itself.
        replyToId = commentInfo.id;
        commentList.addHeaderView(chengyuanPingjia);
    }


    @Override
    public void onClick(View v) {
        if (R.id.back_button == v.getId()) {
            finish();
        } else if (R.id.send_button == v.getId()) {
            // Guests are sent to login before the input is read, so nothing is checked or sent for
            // them.
            if (!UserAccount.getInstance().loggedIn) {
                TouristLoginHelper.launchTouristLogin();
                return;
            }
            String content = replyInput.getText().toString();
            // Over-length text is rejected before the empty check; 300 characters passes, 301 does
            // not.
            if (content.length() > 300) {
                ToastUtils.show(this, "回复请在300字以内", true, AndroidUtil.dpToPx(this, 10.0F));
                return;
            }
            int uid = UserAccount.getInstance().uid;
            if (content == null || content.equals("")) {
                ToastUtils.show(this, "请先输入回复内容", true, AndroidUtil.dpToPx(getApplicationContext(), 60.0F));
            } else {
                // The button is disabled and isSubmitting set before the request so a second tap
                // cannot post the same reply twice.
                sendButton.setEnabled(false);
                isSubmitting = true;
                String tk = UserAccount.getInstance().accessKey;
                if (commentInfo.id != 0) {
                    // The device brand is sent through getBrandDisplayName along with the reply.
                    AppApi.submitReview(uid, tk, commentInfo.id, busType, replyToId, content, AndroidUtil.getBrandDisplayName(Build.BRAND),
                            new CommentPostCallback(this, (byte) 0));
                } else {
                    ToastUtils.show(this, "暂时无法评论", true, AndroidUtil.dpToPx(getApplicationContext(), 60.0F));
                    sendButton.setEnabled(true);
                    isSubmitting = false;
                }

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and start use the same name so the tracker can pair each visit.
        MAgent.onPageEnd("回复详情");
        MAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MAgent.onPageStart("回复详情");
        MAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the loading animation before the activity is torn down.
        if (loadingLayout != null) {
            loadingLayout.stopLoadingAnimation();
        }
        super.onDestroy();
    }

    /**
     * A field initializer, so it is set when the activity is constructed, before onCreate attaches
     * it to the input.
     */
    private View.OnKeyListener enterKeyListener = new SendOnEnterKeyListener(this);
}
