/*
 * Shows the review comments for one message, taken from the "msgid" extra, and lets a logged-in
 * user post a new one. onCreate reads the uid and access key from the UserAccount singleton, makes
 * a LoadingPager the content view and starts it. createContentView inflates the list screen, wires
 * the back, send and footer clicks, and binds reviewList.list through refreshAdapter. A post is
 * gated by the sending flag. onDestroy posts a MasterDynamicEvent of type 2 that carries
 * commentCount.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.request.MessageSendRequest;
import com.dorvilin.cyjx.market.service.request.PagedMessageRequest;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarDetailReviewList;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.adapter.StarReviewAdapter;
import com.dorvilin.cyjx.market.view.animation.TouristLoginHelper;
import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;
import com.dorvilin.cyjx.market.view.customview.DropDownListView;
import com.dorvilin.cyjx.market.view.event.MasterDynamicEvent;

import org.simple.eventbus.EventBus;

public class StarShareComentListActivity extends Activity implements View.OnClickListener {
    private InputMethodManager inputMethodManager;
    private ImageView backButton;
    private EditText commentInput;
    private StarReviewAdapter adapter;
    int userId;
    private String accessKey;
    ProgressBar progressBar;
    LoadingPager loadingPager;
    DropDownListView listView;
    private View rootView;
    StarDetailReviewList reviewList;
    int msgId;
    Button sendButton;

    int page = 1;
    boolean sending = false;
    int commentCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        // Captured once here and refreshed in onActivityResult, so a login done in another screen
        // is picked up when it returns.
        userId = UserAccount.getInstance().uid;
        // Falls back to 0 when the caller passes no "msgid" extra.
        msgId = intent.getIntExtra("msgid", 0);
        accessKey = UserAccount.getInstance().accessKey;
        loadingPager = new CommentLoadingPager(this, this);// 定义一个状态切换的容器
        setContentView(loadingPager);
        loadingPager.startLoading();// 加载评论回复数据
    }

    /**
     * 请求评论列表
     */
    protected final void loadComments() {
        PagedMessageRequest request = new PagedMessageRequest();
        // The page field is read at call time, so the request is for whatever page value is
        // current, starting at 1.
        request.send(userId, msgId, page, new CommentListCallback2(this));
    }

    protected final View createContentView() {
        rootView = View.inflate(StarShareComentListActivity.this, R.layout.detail_comment_list, null);
        inputMethodManager = (InputMethodManager) UIUtils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        commentInput = (EditText) rootView.findViewById(R.id.comment_input);
        sendButton = (Button) rootView.findViewById(R.id.send_comment_button);
        listView = (DropDownListView) rootView.findViewById(R.id.comments_list);
        backButton = (ImageView) rootView.findViewById(R.id.view_img_back);
        progressBar = (ProgressBar) rootView.findViewById(R.id.comment_progress);
        // The progress bar and the send button swap visibility: hidden here, shown in onClick
        // while a post is in flight.
        progressBar.setVisibility(View.INVISIBLE);

        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        listView.setOnFooterClickListener(new RetryClickListener(this));

        // refreshAdapter dereferences reviewList.list, so reviewList must already be set before
        // the content view is built.
        refreshAdapter();
        return rootView;
    }

    /**
     * A Handler built with a Callback uses the looper of the thread that constructs the activity.
     */
    Handler handler = new Handler(new CommentHandler2(this));

    final void refreshAdapter() {
        // The first call creates the adapter with msgId and attaches it. Later calls push the new
        // list into the same adapter, so the list view keeps its adapter.
        if (adapter == null) {
            adapter = new StarReviewAdapter(this, reviewList.list, msgId);
            listView.setAdapter(adapter);
        } else {
            adapter.setReviews(reviewList.list);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.view_img_back == v.getId()) {
            finish();
        }
        // 发送评论
        else if (R.id.send_comment_button == v.getId()) {
            UserAccount uinfo = UserAccount.getInstance();
            // A guest is sent to the tourist login and the keyboard is hidden, but the typed text
            // stays in the input.
            if (!uinfo.loggedIn) {
                TouristLoginHelper.launchTouristLogin();
                inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);// 隐藏键盘
                return;
            } else {
                String string = commentInput.getText().toString();
                // TextUtils.isEmpty rejects only null and "", so text that is only spaces is still
                // sent.
                if (TextUtils.isEmpty(string)) {
                    ToastUtils.show(UIUtils.getContext(), "评论不能为空", true, AndroidUtil.dpToPx(UIUtils.getContext(), 50.0F));
                } else {
                    // While a post is in flight, further taps do nothing until the sending flag is
                    // cleared.
                    if (!sending) {
                        sending = true;
                        // 发送后清除数据并进行隐藏
                        inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);// 隐藏键盘
                        // The text is already held in string, so clearing the input does not
                        // change what gets posted.
                        commentInput.setText("");
                        commentInput.clearFocus();
                        progressBar.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.INVISIBLE);
                        // Sends the comment with the device brand converted by
                        // getBrandDisplayName. ReplyCallback gets the response.
                        new MessageSendRequest().sendMessage(userId, accessKey, msgId, AndroidUtil.getBrandDisplayName(android.os.Build.BRAND), string, new ReplyCallback(this));
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingPager != null) {
            loadingPager.stopLoadingAnimation();
        }
        // commentCount starts at 0, so the event reports 0 unless the count was raised before this
        // screen closes.
        MasterDynamicEvent event = new MasterDynamicEvent(2);
        event.commitNum = commentCount;
        EventBus.getDefault().post(event);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Credentials are re-read for every returned result, whatever the request code, such as
        // after the tourist login flow.
        userId = UserAccount.getInstance().uid;
        accessKey = UserAccount.getInstance().accessKey;
    }
}
