/*
 * Shows a subject summary as a list header above its comments, and lets the user like it or post a
 * comment. onCreate fills the header from the Serializable summary extra, binds a CommentAdapter
 * over the comments list and requests the first page through ReplyPostRequest. A comment can come
 * from the send button or the Enter key; both go through sendComment, which checks the commenting
 * flag and the text. A like is sent once through ReviewRequest, and praised is set before that
 * request goes out. Leaving through back returns the id, the like state and the two counts as the
 * header views show them.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.ReplyPostRequest;
import com.dorvilin.cyjx.market.service.api.ReviewRequest;
import com.dorvilin.cyjx.market.service.model.SubjectCommentHeaderSummary;
import com.dorvilin.cyjx.market.service.model.SubjectCommentSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.adapter.CommentAdapter;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SubjectCommentActivity extends Activity implements
		View.OnClickListener, View.OnKeyListener {
	//返回
	private View backView;
	//listview
	DropDownListView listView;
	//adapter
	CommentAdapter adapter;
	//主题结构描述id
	int summaryId;
	//title
	private String title;
    //顶部布局
	private View headerView;
	//主题结构描述总体容器
	private RelativeLayout rootLayout;
	//loading 控件
	private FrameLayout loadingFrame;
	//数据异常显示布局
	LoadingLayoutUtil loadingLayout;
	//头像
	private CircleImageView avatarView;
    //作者
	private TextView nicknameView;
	private TextView titleView;
	private TextView timeView;
	private TextView extraView;
	private View praiseButton;
	TextView praiseCountView;
	TextView commentCountView;
	ImageView praiseIcon;
	TextView praiseLabel;
	EditText commentInput;
	/**
	 * Taken from the summary on open and set to true on the first like tap; once it is true, taps
	 * on the like button are ignored.
	 */
	boolean praised;
	/**
	 * The list instance handed to CommentAdapter in onCreate; starts empty.
	 */
	List<SubjectCommentSummary> comments = new ArrayList();
	/**
	 * Set to true when a comment is posted; while it is true, sendComment only shows a wait toast.
	 */
	boolean commenting;
	private Button sendButton;
	int page = 1;
	boolean hasMore = true;
	InputMethodManager inputMethodManager;
	/**
	 * The summary author's uid, sent as the target of each comment.
	 */
	private int targetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject_comment);
		this.backView = this.findViewById(R.id.subject_comment_back);//返回
		this.listView = (DropDownListView) this.findViewById(R.id.subject_comment_list);
		this.rootLayout = (RelativeLayout) this.findViewById(R.id.subject_comment_root);
		this.loadingFrame = (FrameLayout) this.findViewById(R.id.loadding_framelayout);
        //数据异常显示布局
		this.loadingLayout = new LoadingLayoutUtil(this, this.rootLayout, this.loadingFrame, new SubjectCommentLoadingCallback(this));
        //评论输入框
		this.commentInput = (EditText) this.findViewById(R.id.subject_comment_input);
		this.sendButton = (Button) this.findViewById(R.id.subject_comment_send);
		this.backView.setOnClickListener(this);
		this.commentInput.setOnKeyListener(this);
		this.sendButton.setOnClickListener(this);
		this.listView.setOnFooterClickListener(new SubjectLoadMoreClickListener(this));
		this.headerView = View.inflate(this, R.layout.widget_subject_comment_header, null);
		this.avatarView = (CircleImageView) this.headerView.findViewById(R.id.subject_comment_g_header_icon);
		this.nicknameView = (TextView) this.headerView.findViewById(R.id.subject_comment_g_header_nickname);
		this.titleView = (TextView) this.headerView.findViewById(R.id.subject_comment_g_header_title);
		this.timeView = (TextView) this.headerView.findViewById(R.id.subject_comment_g_header_time);
		this.extraView = (TextView) this.headerView.findViewById(R.id.subject_comment_g_header_extra);
		this.praiseButton = this.headerView.findViewById(R.id.subject_comment_g_card_praise);
		this.praiseButton.setOnClickListener(this);
		this.praiseCountView = (TextView) this.headerView.findViewById(R.id.subject_comment_g_praisecnt);
		this.commentCountView = (TextView) this.headerView.findViewById(R.id.subject_comment_g_commentcnt);
		this.praiseIcon = (ImageView) this.headerView.findViewById(R.id.subject_comment_g__card_praisecicon);
		this.praiseLabel = (TextView) this.headerView.findViewById(R.id.card_praise_label);
		// Passing false makes the header unselectable, so tapping it does not count as a list item
		// click.
		this.listView.addHeaderView(this.headerView, null, false);
        //设置开始界面的信息
		SubjectCommentHeaderSummary headerSummary = (SubjectCommentHeaderSummary) this.getIntent().getSerializableExtra("summary");
		UMImageLoader.getInstance().displayImage(headerSummary.userIcon, this.avatarView);
		// An empty or null icon URL shows the bundled default avatar instead.
		if(TextUtils.isEmpty(headerSummary.userIcon)) this.avatarView.setImageResource(R.drawable.default_avatar);
		this.summaryId = headerSummary.id;
		// title keeps the phoneType, the same text the title view shows.
		this.title = headerSummary.phoneType;
		this.targetId = headerSummary.uid;
		this.nicknameView.setText(headerSummary.userName);
		this.titleView.setText(headerSummary.phoneType);
		this.extraView.setText(headerSummary.content);
		this.timeView.setText(headerSummary.time);
		// Counts are stored as text in the views; onBackPressed later reads them back as strings.
		this.praiseCountView.setText("" + headerSummary.praiseCount);
		this.commentCountView.setText("" + headerSummary.replyCount);
		if(headerSummary.isPraised) {
			this.praiseIcon.setImageResource(R.drawable.icon_go_praised);
		} else {
			this.praiseIcon.setImageResource(R.drawable.icon_go_praise);
		}

		this.praised = headerSummary.isPraised;
		this.adapter = new CommentAdapter(this, this.comments, headerSummary);
		this.listView.setAdapter(this.adapter);
        //获取更多数据
		this.loadComments();
	}

	/**
	 * Always asks for page 1 of replies to summaryId; the result goes to
	 * SubjectCommentPageCallback with this activity and a byte argument of 0.
	 */
	final void loadComments() {
		ReplyPostRequest builder = new ReplyPostRequest();
		builder.requestReplyPage(this.summaryId, 1, new SubjectCommentPageCallback(this, (byte) 0));
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// The comment is sent once on key release, not on both down and up.
		if(event.getAction() != KeyEvent.ACTION_UP) {
			return false;
		} else {
			// Returning false either way lets the EditText still handle the key.
			if(keyCode == KeyEvent.KEYCODE_ENTER) {
				this.sendComment();
			}
			return false;
		}
	}

	/**
	 * Checks run in order: a send already in flight, then empty text, then length. The first check
	 * that fails shows its toast and nothing is sent; for example, a 400-character comment with
	 * nothing pending gets the 300-limit toast.
	 */
	private void sendComment() {
		String content = this.commentInput.getText().toString();
		if(this.commenting) {
			ToastUtils.show(this, "正在发送评论，请稍候再点", true, AndroidUtil.dpToPx(this, 51.0F));
		} else if(TextUtils.isEmpty(content)) {
			ToastUtils.show(this, "评论数据不能为空", true, AndroidUtil.dpToPx(this, 51.0F));
		} else if(content.length() > 300) {
			ToastUtils.show(this, "回复请在300字以内", true, AndroidUtil.dpToPx(this, 51.0F));
		} else {
			// Set before the request, so a second tap or Enter press during the post is refused.
			this.commenting = true;
			ReplyPostRequest builder = new ReplyPostRequest();
			// The device label is the brand display name with a space in front of it.
			builder.postReplyForAccount(this.summaryId, this.targetId, " " +
                    AndroidUtil.getBrandDisplayName(android.os.Build.BRAND), content, new CommentSubmitCallback3(this));
		}
	}

	@Override
	public void onClick(View v) {
		if(v == this.backView) {
			this.onBackPressed();
		} else if(v == this.sendButton) {
			this.sendComment();
		} else if(v == this.praiseButton && !this.praised) {
			this.praiseIcon.setImageResource(R.drawable.icon_go_praised_animation);
			Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.scale_and_alphainui);
			Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.card_praiseicon);
			// The label animation's listener is built with this activity.
			anim1.setAnimationListener(new LikeAnimationListener(this));
			this.praiseLabel.startAnimation(anim1);
			this.praiseIcon.startAnimation(anim2);
			// praised flips before the request is sent, so a second tap before the reply arrives
			// does nothing.
			this.praised = true;
            // Likes the summary with the current account's uid and access key; LikeCallback is
            // given this activity.
            new ReviewRequest().requestReview(summaryId, UserAccount.getInstance().uid, UserAccount.getInstance().accessKey, new LikeCallback(this));
		}

	}

	@Override
	public void onBackPressed() {
		// Returns the counts exactly as the header shows them, as strings such as "12" rather than
		// the int 12, along with the current like state.
		Intent intent = new Intent();
		intent.putExtra("id", this.summaryId);
		intent.putExtra("commentcnt", this.commentCountView.getText().toString());
		intent.putExtra("ispraised", this.praised);
		intent.putExtra("praisecnt", this.praiseCountView.getText().toString());
		// setResult must come before super.onBackPressed, which finishes the activity and delivers
		// whatever result is set by then.
		this.setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
