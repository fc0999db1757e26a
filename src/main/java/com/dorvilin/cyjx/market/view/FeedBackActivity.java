/*
 * Chat-style feedback screen. onCreate builds the message list, a reusable contact dialog and the
 * feedbackAgent and feedbackConversation objects, then fetches the conversation and starts
 * polling. refreshConversation requests replies through a callback and schedules a stop-refresh
 * runnable 10 seconds later. sendFeedback passes non-empty text to the conversation, posts an
 * empty message to the handler and refreshes. pollTask is restarted in onCreate and on every
 * onResume, and its callbacks are removed in onDestroy. saveContactInfo writes the contact fields
 * into the stored user info and syncs on a new thread.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends Activity implements View.OnClickListener {

    /**
     * Built once in onCreate from the dialog_contact layout and reused each time it is shown.
     */
    android.support.v7.app.AlertDialog contactDialog;

    FeedBackListAdapter chatAdapter;
    String qqNumber, emailAddress, phoneNumber;

    EditText qqInput, emailInput, phoneInput;

    private Button sendButton, dialogOkButton, dialogCancelButton;

    private EditText inputText;
    Context context;
    com.umeng.fb.a_2 feedbackAgent;
    com.umeng.fb.e.a_2 feedbackConversation;

    ListView messageList;
    private TextView closeBtn, showContactBtn;
    SwipeRefreshLayout refreshLayout;

    private InputMethodManager intputManager;
    private final int WHAT_FEEDBACK_TO_MSG = 2;
    private final int WHAT_MSG_TO_FEEDBACK = 0;
    private final int WHAT_SYS_MSG = 1;
    private final String className = FeedBackActivity.class.getName();
    private FeedBackPollingTask pollTask;
    
    /**
     * The handler holds this activity. sendFeedback posts a bare Message, whose what is 0, the
     * value of WHAT_MSG_TO_FEEDBACK.
     */
    Handler handler = new FeedBackHandler(this);

    /**
     * 保存联系方式并在后台同步
     */
    final void saveContactInfo() {
        // Stored user info and its contact map are reused when present. Only the nickname, email,
        // qq and phone keys are overwritten, and any other keys in the map are kept.
        com.umeng.fb.e.o userInfo = feedbackAgent.b();
        if (userInfo == null) {
            userInfo = new com.umeng.fb.e.o();
        }
        Map<String, String> contact = userInfo.c();
        if (contact == null) {
            contact = new HashMap<>();
        }
        contact.put("联系人昵称", UserAccount.getInstance().nickName);
        contact.put("email", emailAddress);
        contact.put("qq", qqNumber);
        contact.put("phone", phoneNumber);
        userInfo.a(contact);
        userInfo.a(1);
        userInfo.a("male");
        feedbackAgent.a(userInfo);
        // Each call starts a new thread running FeedBackLoadRunnable with this activity.
        new Thread(new FeedBackLoadRunnable(this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feedback);
        context = this;
        messageList = (ListView) findViewById(R.id.lv);
        closeBtn = (TextView) findViewById(R.id.closeBtn);
        sendButton = (Button) findViewById(R.id.send_button);
        inputText = (EditText) findViewById(R.id.feedback_input_field);
        inputText.setOnEditorActionListener(new FeedBackEditorActionListener(this));

        showContactBtn = (TextView) findViewById(R.id.show_contact_btn);
        // 初始化下拉刷新控件
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.CC);

        sendButton.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new FeedBackRefreshListener(this));

        // 初始化联系框
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_contact, null);
        emailInput = (EditText) dialogView.findViewById(R.id.contact_email_input);
        phoneInput = (EditText) dialogView.findViewById(R.id.contact_phone_input);
        qqInput = (EditText) dialogView.findViewById(R.id.contact_qq_input);
        dialogOkButton = (Button) dialogView.findViewById(R.id.dialog_ok_button);
        dialogCancelButton = (Button) dialogView.findViewById(R.id.dialog_cancel_button);

        dialogOkButton.setOnClickListener(new FeedBackSubmitListener(this));
        dialogCancelButton.setOnClickListener(new FeedBackCancelListener(this));
        builder.setView(dialogView);
        contactDialog = builder.create();
        contactDialog.setCancelable(true);

        showContactBtn.setOnClickListener(new FeedBackShowDialogListener(this));
        feedbackAgent = new com.umeng.fb.a_2(this);
        feedbackConversation = new com.umeng.fb.a_2(this).a();
        chatAdapter = new FeedBackListAdapter(this);
        messageList.setAdapter(chatAdapter);
        // Moves the list to its last row, the newest message.
        messageList.setSelection(chatAdapter.getCount() - 1);
        refreshConversation();
        intputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        
        if (this.pollTask == null) {
        	this.pollTask = new FeedBackPollingTask(this);
        }
        
        // onResume also runs right after the first onCreate, so polling is restarted twice on
        // first start.
        pollTask.restartPolling();
    }

    /**
     * 刷新当前聊天信息
     */
    final void refreshConversation() {
    	feedbackConversation.a(new FeedBackReplyCallback(this));
    	// 10000 ms is 10 seconds before the scheduled runnable runs, whether or not the reply
    	// callback has fired.
    	UIUtils.runDelayed(new FeedBackStopRefreshRunnable(this), 10000);
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
        	sendFeedback();
        } else if (v == closeBtn) {
            this.finish();
        }
    }
    
    final void sendFeedback() {
        // 发送意见反馈
        String content = inputText.getText().toString();
        // The field is cleared before the empty check, so an empty send only shows the toast and
        // leaves nothing to clear.
        inputText.getEditableText().clear();
        if (!TextUtils.isEmpty(content)) {
            feedbackConversation.a(content);
            // 固定消息必需更新界面
            handler.sendMessage(new Message());
            refreshConversation();
            // 隐藏键盘
            this.intputManager.hideSoftInputFromWindow(
                    this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            ToastUtils.show(this, "内容不能为空", true, UIUtils.dpToPx(20));
        }
	}
    
    @Override
    protected void onDestroy() {
    	// Removing pollTask from the UI callbacks stops its scheduled runs before the activity is
    	// destroyed.
    	UIUtils.removeCallbacks(this.pollTask);
    	super.onDestroy();
    }
    
	@Override
	protected void onResume() {
		this.pollTask.restartPolling();
		super.onResume();
	}
}
