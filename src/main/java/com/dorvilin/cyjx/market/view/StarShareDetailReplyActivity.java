/*
 * Shows one review with its replies and lets the signed-in user post a reply to it. onCreate reads
 * the review, the message id and the account's uid and access key, then makes a ReplyLoadingPager
 * the content view and starts it. createView builds the reply list with a header filled from the
 * review, and loadReplies asks CommentPageRequest for the current page. Sending goes through
 * onClick, which checks the text, sets the sending flag, swaps the send button for a progress bar
 * and posts through MessageSendRequest. The listeners and callbacks are each constructed with this
 * activity, which gives them its package-visible fields such as replyList, sending and replyCount.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.request.CommentPageRequest;
import com.dorvilin.cyjx.market.service.request.MessageSendRequest;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarDetailReview;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareDetailReplyList;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.adapter.ReplyAdapter;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.customview.ShareReasonTopIv;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;

/**
 * description: 点赞 回复详情 <br/>
 */

public class StarShareDetailReplyActivity extends Activity implements
		View.OnClickListener{
	private TextView closeText;//关闭
	Button sendButton;//发送
	DropDownListView listView;//回复列表
	EditText replyInput;//回复内容
	LoadingPager loadingPager;//加载控件
    /**
     * Stays -1 until createView copies review.id; the send button is wired in that same method, so
     * any reply sent carries the real id.
     */
    int reviewId = -1;
    StarDetailReview review;//赞详情
    StarShareDetailReplyList replyList;//点赞列表对象

	InputMethodManager inputMethodManager;//软件盘

	private View contentView;
	private View headerView;

	TextView replyCountView;//回复总数

	private ReplyAdapter adapter;//回复列表adapter
	private int userId;//sina 微信id 信息

	private String token;
	ProgressBar progressBar;
	private int msgId;
	/**
	 * Set when a send starts; while it is true, a tap on send passes the text checks but posts
	 * nothing.
	 */
	boolean sending;
	/**
	 * Starts from the review's replycnt in onCreate and is the number the header's count view
	 * shows.
	 */
	int replyCount;
	/**
	 * Page number that loadReplies passes to CommentPageRequest; starts at 1.
	 */
	int page = 1;

	/**
	 * Message handler whose callback is built with this activity.
	 */
	Handler handler = new Handler(new ReplyHandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题
		Intent intent = getIntent();
        // The commentInfo extra is required: replyCount is read from it a few lines below, so a
        // missing extra throws a NullPointerException in onCreate.
        review = (StarDetailReview) intent.getSerializableExtra("commentInfo");
		// Falls back to 0 when the caller passed no msgid.
		msgId = intent.getIntExtra("msgid", 0);
		userId = UserAccount.getInstance().uid;
        token = UserAccount.getInstance().accessKey;
		replyCount = review.replycnt;

        //获取软件盘控制类
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //设置加载控件
		loadingPager = new ReplyLoadingPager(this, this);
		setContentView(loadingPager);
		loadingPager.startLoading();
	}

	/**
	 * Inflates the reply layout, wires the send, close and footer listeners, fills a header view
	 * from review and attaches it before creating the adapter. It returns the inflated root held
	 * in the contentView field.
	 */
	protected final View createView() {
		contentView = View.inflate(this, R.layout.activity_review_reply, null);
		//关闭按钮
		closeText = (TextView) contentView.findViewById(R.id.reply_close);
		//发送
		sendButton = (Button) contentView.findViewById(R.id.reply_send);
		//回复内容
		replyInput = (EditText) contentView.findViewById(R.id.reply_input);
		//回复列表
		listView = (DropDownListView) contentView.findViewById(R.id.reply_list);
		//进度条
		progressBar = (ProgressBar) contentView.findViewById(R.id.reply_progress);
		//设置监听
		sendButton.setOnClickListener(this);
		closeText.setOnClickListener(this);
		//listView底部点击事件
		listView.setOnFooterClickListener(new ReplyRetryClickListener(this));
		//listView添加头部
		headerView = View.inflate(this, R.layout.card_reply_header2, null);
		TextView nicknameView = (TextView) headerView.findViewById(R.id.reply_nickname);//作者
		TextView createTimeView = (TextView) headerView.findViewById(R.id.reply_begintime);//时间
		TextView deviceNameView = (TextView) headerView.findViewById(R.id.reply_devicename);//来自
		// This local TextView shadows the contentView field, which is why the return at the end
		// needs this.contentView to hand back the inflated root.
		TextView contentView = (TextView) headerView.findViewById(R.id.reply_content);//内容
		View referenceContainer = headerView.findViewById(R.id.reply_refernce);
		replyCountView = (TextView) headerView.findViewById(R.id.reply_count);//回复总数
		CircleImageView circleImageView = (CircleImageView) headerView.findViewById(R.id.reply_icon);//头像
		ShareReasonTopIv topIv = (ShareReasonTopIv) headerView.findViewById(R.id.reply_topicon);//top显示
		topIv.setVisibility(View.VISIBLE);

		nicknameView.setText(review.userinfo.nickname);
		// createtime is in seconds. The 1000L makes the product a long; in int, 1,500,000,000 ×
		// 1000 would overflow. "HH" is a 24-hour clock, so 14:05 shows as 14:05.
		createTimeView.setText(DateFormat.format("MM/dd HH:mm", review.createtime * 1000L));
		//无设备型号
		if (review.devicemodel == null || review.devicemodel.equals("")) {
			deviceNameView.setVisibility(View.GONE);
		//有设备型号
		} else {
			deviceNameView.setVisibility(View.VISIBLE);
			deviceNameView.setText("来自 " + review.devicemodel);
		}

		contentView.setText(AndroidUtil.removeWhitespace(review.content));//设置内容

		replyCountView.setText("" + replyCount);//评论总数

		int myUserId = review.userinfo.uid;//作者的id
		circleImageView.setOnClickListener(new ReplyAuthorClickListener(this, myUserId));//作者点击事件
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
		// author's color must be in a form such as #RRGGBB.
		circleImageView.setBorderColor(Color.parseColor(review.userinfo.color));//头像边框颜色
		//头像加载
		UMImageLoader.getInstance().displayImage(review.userinfo.avatar, circleImageView);
		//点赞说 : 转到原文
		referenceContainer.setOnClickListener(new ReplyToOriginalListener(this));
        reviewId = review.id;
		listView.addHeaderView(headerView);
		//刷新adapter
		refreshAdapter();
		return this.contentView;
	}

	/** 刷新adapter */
	final void refreshAdapter() {
		if (adapter == null) {
			adapter = new ReplyAdapter(this, replyList, new ReplyItemClickListener(this));
			listView.setAdapter(adapter);
		} else {
			adapter.setReplies(replyList.list);
		}
	}
    /**加载数据 */
	protected final void loadReplies() {
        // Requests the page numbered by page for this review; the result goes to a
        // ReplyListCallback built with this activity.
        new CommentPageRequest().send(review.id, page, new ReplyListCallback(this));
	}


	@Override
	public void onClick(View v) {
		//关闭
		if(R.id.reply_close == v.getId()){
			this.finish();
		//发送
		}else if(R.id.reply_send == v.getId()){
			//没登录 显示登录
			if(!UserAccount.getInstance().loggedIn){
				TouristLoginHelper.launchTouristLogin();
				this.inputMethodManager.hideSoftInputFromWindow(this.replyInput.getWindowToken(), 0);
			}else{
				// The text is read here, before any branch, so it can still be sent after the
				// input is cleared below.
				String contentStr = this.replyInput.getText().toString();
				if(TextUtils.isEmpty(contentStr)){
					ToastUtils.show(UIUtils.getContext(), "回复不能为空", true, AndroidUtil.dpToPx(UIUtils.getContext(), 50.0f));
				}else if(contentStr.length()>300){
					ToastUtils.show(UIUtils.getContext(), "回复请在300字以内", true, AndroidUtil.dpToPx(UIUtils.getContext(), 50.0f));
				}else if(!sending){
					this.progressBar.setVisibility(View.VISIBLE);
					this.sendButton.setVisibility(View.GONE);
					this.sending = true;
					this.inputMethodManager.hideSoftInputFromWindow(this.replyInput.getWindowToken(), 0);
					this.replyInput.setText("");
					this.replyInput.clearFocus();
                    // Sends the uid and token last read in onCreate or onActivityResult, with the
                    // device brand's display name as the device label.
                    new MessageSendRequest().sendMessageTo(this.userId, this.reviewId, this.token, this.msgId, AndroidUtil.getBrandDisplayName(android.os.Build.BRAND), contentStr, new ReplyCommentCallback(this));
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-reads the account on any activity result, so a login that finished in between
		// replaces the uid and token captured in onCreate.
		this.userId = UserAccount.getInstance().uid;
        this.token = UserAccount.getInstance().accessKey;
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loadingPager!=null){
            // Stops the pager's animation when the activity is destroyed.
            loadingPager.stopLoadingAnimation();
        }
    }
}
