/*
 * Shows a paged comment list for one of three targets, chosen by the "type" extra: 1 is a topic, 3
 * is an app, and anything else is a message (the default is 2). onCreate reads the matching id,
 * builds a CommentListAdapter2 in the same mode and calls loadComments. loadComments sends the
 * type-specific request for the current page and hands the reply to AllCommentResponseCallback.
 * The write and reply rows open a ReplyDialog for a logged-in user and start tourist login
 * otherwise. The "startImm" extra runs the same check once at startup.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.AppApi;
import com.dorvilin.cyjx.market.service.api.TopicListRequest;
import com.dorvilin.cyjx.market.service.request.PagedMessageRequest;
import com.dorvilin.cyjx.market.service.model.DynamicAllComment;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.view.adapter.CommentListAdapter2;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.widget.ReplyDialog;

public class AllCommentActivity extends Activity implements View.OnClickListener {
    public DropDownListView commentList;
    private View backView;
    private TextView countText;
    CommentListAdapter2 commentAdapter;
    DynamicAllComment countInfo;
    LoadingLayoutUtil loadingLayout;
    ReplyDialog loginDialog;
    public int msgId;
    /**
     * This is a 1-based page number, and it is sent unchanged with every load request.
     */
    public int page = 1;
    boolean loginPending;
    private boolean startImmediately;
    int appId;
    private FrameLayout loadingFrame;
    private RelativeLayout loadingContainer;
    private View replyView;
    private View writeCommentView;
    int topicId;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allcomment);
        // A missing extra defaults to 2, which falls to the message branch both here and in
        // loadComments.
        this.type = getIntent().getIntExtra("type", 2);
        this.loadingContainer = (RelativeLayout) findViewById(R.id.container_loading);
        this.loadingFrame = (FrameLayout) findViewById(R.id.frame_loading);
        // The loading layout is given a RefreshLoadingCallback that holds this activity and is
        // used for its reload action.
        this.loadingLayout = new LoadingLayoutUtil(this, this.loadingContainer, this.loadingFrame, new RefreshLoadingCallback(this));
        this.backView = findViewById(R.id.icon_allcomment_back);
        this.commentList = (DropDownListView) findViewById(R.id.layout_allcomment_list);
        this.writeCommentView = findViewById(R.id.layout_allcomment_write);
        this.countText = (TextView) findViewById(R.id.text_allcomment_count);
        this.replyView = findViewById(R.id.layout_allcomment_reply);
        this.commentList.setPullText("");
        this.commentList.setOnFooterClickListener(new NextPageClickListener(this));
        this.backView.setOnClickListener(this);
        this.writeCommentView.setOnClickListener(this);
        this.replyView.setOnClickListener(this);
        Intent intent = getIntent();
        // This branch has to stay in step with loadComments: both test the same type values. The
        // adapter gets the same mode number, 1, 3 or 2.
        if (this.type == 1) {
            this.topicId = getIntent().getIntExtra("topicid", 0);
            this.commentAdapter = new CommentListAdapter2(this, this.topicId, 1);
        } else if (this.type == 3) {
            this.appId = getIntent().getIntExtra("appId", 0);
            this.commentAdapter = new CommentListAdapter2(this, this.appId, 3);
        } else {
            this.msgId = intent.getIntExtra("msgid", 0);
            this.commentAdapter = new CommentListAdapter2(this, this.msgId, 2);
        }
        this.commentList.setAdapter(this.commentAdapter);
        // When "startImm" is set, the reply dialog or tourist login is triggered at once. The
        // first page still loads below either way.
        this.startImmediately = intent.getBooleanExtra("startImm", false);
        if (this.startImmediately) {
            if (UserAccount.getInstance().loggedIn) {
                // The dialog is kept in a field so that the same reference is replaced each time a
                // new one is opened.
                this.loginDialog = new ReplyDialog(this, new CommentSubmitListener(this, (byte) 0));
                this.loginDialog.show();
            } else {
                TouristLoginHelper.launchTouristLogin();
            }
        }
        loadComments();
    }

    final void loadComments() {
        // Each branch passes a fresh callback object. The topic and message requests also send the
        // current user's uid, read at call time.
        if (1 == this.type) {
            TopicListRequest.requestTopicList(UserAccount.getInstance().uid, this.topicId, 2, this.page, new AllCommentResponseCallback(this, (byte) 0));
        } else if (3 == this.type) {
            AppApi.requestAppListWithVers(this.appId, this.page, 2, new AllCommentResponseCallback(this, (byte) 0));
        } else {
            PagedMessageRequest pagedRequest = new PagedMessageRequest();
            int userId = UserAccount.getInstance().uid;
            pagedRequest.send(userId, this.msgId, this.page, new AllCommentResponseCallback(this, (byte) 0));
        }
    }

    public final void showCount(DynamicAllComment allCommentCount) {
        // A count of zero or less hides the label entirely.
        if (allCommentCount.reviewCnt <= 0) {
            this.countText.setVisibility(View.GONE);
        } else {
            this.countText.setVisibility(View.VISIBLE);
        }
        // Counts above 10000 are shown in units of 万, truncated to one decimal place. For 12345:
        // 123450/10000 = 12 in integer division, then 12/10.0 = 1.2, so the label reads "1.2万".
        // For 19999 the result is 1.9, not 2.0. Exactly 10000 is still shown as "10000".
        if (allCommentCount.reviewCnt > 10000) {
            this.countText.setText(((((double) ((allCommentCount.reviewCnt * 10) / 10000)) / 10.0d) + "") + "万");
            return;
        }
        this.countText.setText(allCommentCount.reviewCnt + "");
    }

    @Override
    public void onClick(View v) {
        if (v == this.backView) {
            onBackPressed();
        } else if (v == this.writeCommentView || v == this.replyView) {
            // This is the same login gate used by the "startImm" path in onCreate.
            if (UserAccount.getInstance().loggedIn) {
                this.loginDialog = new ReplyDialog(this, new CommentSubmitListener(this, (byte) 0));
                this.loginDialog.show();
                return;
            }
            TouristLoginHelper.launchTouristLogin();
        }
    }

    /**
     * Installs CommentMoreClickListener as the list's refresh listener. Until this method is
     * called, only the footer listener set in onCreate is attached.
     */
    public final void setLoadListener() {
        this.commentList.setRefreshListener(new CommentMoreClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Result code 2000 reaches the caller's onActivityResult whether back was pressed on the
        // device or on the back icon, since both go through this method.
        setResult(2000);
        super.onBackPressed();
    }
}
