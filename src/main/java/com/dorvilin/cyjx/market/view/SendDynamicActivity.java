/*
 * Lets the user write a post about one app and publish it. The app comes either from a "summary"
 * extra at launch or from AppSearchActivity through request code 100. showSummary stores the app
 * and replaces the hint with its icon, title and remark. On submit, onClick checks the text and
 * the chosen app, then sends PostContentRequest with userId, userName, the app id and the text,
 * while the loading dialog shows and SendDynamicCallback handles the reply.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.exception.ReporterException;
import com.dorvilin.cyjx.market.report.ReportParams;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.request.PostContentRequest;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

public class SendDynamicActivity extends Activity implements View.OnClickListener {

    private View backView;//返回控件
    private EditText contentEdit;//动态输入框
    private ImageView appIcon;//应用图标
    private TextView selectHint;//应用信息提示
    private LinearLayout appInfoLayout;//应用信息布局
    private TextView appNameText;//应用名称
    private TextView appDescText;//应用描述
    private View selectAppView;//选择应用
    private ImageView changeIcon;//更换图标
    private TextView changeText;//更换文字提示
    private View submitButton;//提交按钮
    LoadingDialog loadingDialog;
    private AppSummary summary;
    TextView wordCountText;
    /**
     * Read once when the activity object is constructed, so a login change made while this screen
     * is open is not seen here.
     */
    private int userId = UserAccount.getInstance().uid;
    private String userName = UserAccount.getInstance().accessKey;
    private String content = "";
    /**
     * Upper limit on post length in chars, checked on submit only after the empty-text and app
     * checks pass.
     */
    int maxLength = 700;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_send_dynamic);
        //初始化控件
        backView = findViewById(R.id.back_view);
        contentEdit = (EditText) findViewById(R.id.dynamic_content_editview);
        appIcon = (ImageView) findViewById(R.id.sun_app_icon);
        appInfoLayout = (LinearLayout) findViewById(R.id.sub_app_layout);
        selectHint = (TextView) findViewById(R.id.sub_select_app_hint);
        appNameText = (TextView) findViewById(R.id.sub_app_name);
        appDescText = (TextView) findViewById(R.id.sub_app_desc);
        selectAppView = findViewById(R.id.select_app_view);
        changeIcon = (ImageView) findViewById(R.id.select_app_icon);
        changeText = (TextView) findViewById(R.id.select_app_text);
        submitButton = findViewById(R.id.sub_publish_button);
        wordCountText = (TextView) findViewById(R.id.character_count);

        // 加载框
        loadingDialog = new LoadingDialog(this, "正在加载");
        loadingDialog.setCanceledOnTouchOutside(false);
        //设置监听器
        backView.setOnClickListener(this);
        selectAppView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        contentEdit.addTextChangedListener(new DynamicTextWatcher(this));
        AppSummary summary = (AppSummary) getIntent().getSerializableExtra("summary");
        if (summary != null) {
            showSummary(summary);
        }
    }

    /**
     * Stores the app for submission, trims its remark for display and relabels the selector "更换",
     * so the same control now changes the current choice.
     */
    private void showSummary(AppSummary summary) {
        this.summary = summary;
        UMImageLoader.getInstance().display(summary.thumb, appIcon);
        selectHint.setVisibility(View.GONE);
        appInfoLayout.setVisibility(View.VISIBLE);

        appNameText.setText(summary.title);
        appDescText.setText(summary.remark.trim());
        changeIcon.setImageResource(R.drawable.update);
        changeText.setText("更换");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_view) {
            onBackPressed();
        } else if (v.getId() == R.id.select_app_view) {
            startActivityForResult(new Intent(this, AppSearchActivity.class), 100);
        } else if (v.getId() == R.id.sub_publish_button) {
            content = contentEdit.getText().toString();
            // Errors are reported in order: empty text first, then a missing app, and an app whose
            // appId is 0 gets the generic data-error toast. For example, empty text with no app
            // shows only "内容不能为空".
            if (TextUtils.isEmpty(content) || summary == null || summary.appId == 0) {
                if("".equals(content)) {
                    ToastUtils.show(this, "内容不能为空", true, 180);
                } else if(summary == null) {
                    ToastUtils.show(this, "请选择一个应用", true, 180);
                } else {
                    ToastUtils.show(this, "数据有误，请重试", true, 180);
                }
            } else {
                // Length is counted in UTF-16 chars; a 701-char post shows "字数超过700" and nothing
                // is sent.
                if(content.length() > maxLength) {
                    ToastUtils.show(this, "字数超过" + maxLength, true, 180);
                } else {
                    loadingDialog.show();
                    new PostContentRequest().send(userId, userName, summary.appId, content,
                            new SendDynamicCallback(this, (byte) 0));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search or any other request code leaves the current app as it was.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            AppSummary summary = (AppSummary) data.getSerializableExtra("summary");
            showSummary(summary);
        }
    }

    /**
     * Builds a report record of type 8 for message msgId shared to shareTo. uid is filled only for
     * a nonzero user id and otherwise keeps the ReportParams default. A validation failure is only
     * printed, so the params are returned whether or not they passed.
     */
    static ReportParams createRequest(int msgId, int shareTo, int appId) {
        ReportParams request = new ReportParams();
        request.appId = appId;
        request.msgId = msgId;
        request.reportType = 8;
        if (UserAccount.getInstance().uid != 0) {
            request.uid = UserAccount.getInstance().uid;
        }
        request.shareTo = shareTo;
        request.shareReason = "";
        try {
            request.validate();
        } catch (ReporterException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Reports the post made from a shared message (report type 8).
     */
    final void updateMessageState(int platform, int appId, int msgId) {
        createRequest(msgId, platform, appId);
    }

    /**
     * Both the back key and the back view end here, and each finishes with result code 3.
     */
    @Override
    public void onBackPressed() {
        setResult(3);
        finish();
    }

}
