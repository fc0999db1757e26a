/*
 * Security-question settings screen inside SecurityCenterActivity. On creation it asks
 * RegisterRequest.verifyAccount for the account's current settings using the shared UserAccount
 * uid and accessKey, and SecrecyLoadCallback handles the reply. The question and answer rows open
 * the two TaskListDialog fields, which must exist before those rows are tapped. A text watcher on
 * both password fields enables Save only when both hold real input. Save shows a blocking wait
 * dialog, sends questionId, answerId and both passwords through submitSecurityAnswers to
 * SecrecySaveCallback, and hides the keyboard.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.QuestionBundle;
import com.dorvilin.cyjx.market.service.api.RegisterRequest;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.LoadingLayoutUtil;
import com.dorvilin.cyjx.market.view.SecurityCenterActivity;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;
import com.dorvilin.cyjx.market.view.widget.TaskListDialog;

/**
 * 密保设置页面
 */
public class SecrecySettingsFragment extends Fragment implements TextWatcher, View.OnClickListener {
    /**
     * Host, cast from getActivity() during onCreateView; it provides the dialog context, the
     * resources and the close action.
     */
    SecurityCenterActivity securityActivity;
    private View rootView;
    private View backView;
    private TextView saveButton;
    TextView oldPasswordLabel;
    TextView newPasswordLabel;
    private LinearLayout questionLayout;
    private LinearLayout answerLayout;
    EditText oldPasswordInput;
    EditText newPasswordInput;
    // 设置密保问题和设置密保答案的选择对话框
    TaskListDialog answerDialog;
    TaskListDialog questionDialog;
    /**
     * Read from R.string.save_password_hint; a field whose text equals it is treated as empty.
     */
    private String defaultHint;
    // 等待框
    LoadingDialog waitDialog;
    LoadingLayoutUtil loadingLayout;
    private RelativeLayout contentLayout;
    private FrameLayout loadingFrame;
    QuestionBundle settingsRequest;
    /**
     * Selected question and answer ids; they are sent exactly as they stand when Save is tapped.
     */
    int questionId;
    int answerId;
    private String oldPassword;
    private String newPassword;
    /**
     * Singleton account whose uid and accessKey are used by both the load and the save request.
     */
    UserAccount userModel = UserAccount.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reset_secrecy_settings, container, false);
        backView = rootView.findViewById(R.id.secrecy_settings_back);
        saveButton = (TextView) rootView.findViewById(R.id.secrecy_settings_save);
        oldPasswordLabel = (TextView) rootView.findViewById(R.id.secrecy_settings_old_pwd_label);
        newPasswordLabel = (TextView) rootView.findViewById(R.id.secrecy_settings_new_pwd_label);
        questionLayout = (LinearLayout) rootView.findViewById(R.id.secrecy_settings_security_question);
        answerLayout = (LinearLayout) rootView.findViewById(R.id.secrecy_settings_security_answer);
        oldPasswordInput = (EditText) rootView.findViewById(R.id.secrecy_settings_old_pwd_input);
        newPasswordInput = (EditText) rootView.findViewById(R.id.secrecy_settings_new_pwd_input);

        backView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        answerLayout.setOnClickListener(this);

        // The fragment itself watches both inputs, so an edit to either one re-evaluates the Save
        // state.
        oldPasswordInput.addTextChangedListener(this);
        newPasswordInput.addTextChangedListener(this);

        // 初始化等待框
        securityActivity = (SecurityCenterActivity) getActivity();
        waitDialog = new LoadingDialog(securityActivity, "正在加载...");
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setCancelable(false);
        // 初始化加载界面
        contentLayout = (RelativeLayout) rootView
                .findViewById(R.id.filter_fragment_container);
        loadingFrame = (FrameLayout) rootView
                .findViewById(R.id.loading_frame);
        //初始化界面
        loadingLayout = new LoadingLayoutUtil(securityActivity,
                contentLayout, loadingFrame, new SecrecyLoadingCallback(this));
        // This must come after setOnClickListener, which marks a view clickable. Save starts
        // disabled until both fields have text.
        saveButton.setClickable(false);
        defaultHint = securityActivity.getResources().getString(R.string.save_password_hint);
        // The settings request starts while the view is still being built.
        loadSecrecySettings();
        return rootView;
    }

    final void loadSecrecySettings() {
        // A local request object; each load and each save builds a fresh one.
        RegisterRequest settingsRequest = new RegisterRequest();
        settingsRequest.verifyAccount(userModel.uid, userModel.accessKey,
                new SecrecyLoadCallback(this));
    }

    public final void closeActivity() {
        // Back is delegated to the host as verifyAndSubmit(false).
        securityActivity.verifyAndSubmit(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.secrecy_settings_back) {
            //返回
            closeActivity();
        } else if (view.getId() == R.id.secrecy_settings_save) {
            //保存
            if (waitDialog != null && !waitDialog.isShowing()) {
                // The wait dialog is shown only if it is not already up, so repeated taps do not
                // stack it.
                waitDialog.show();
            }
            // Both inputs are copied into fields at submit time.
            oldPassword = oldPasswordInput.getText().toString();
            newPassword = newPasswordInput.getText().toString();
            RegisterRequest settingsRequest = new RegisterRequest();
            settingsRequest.submitSecurityAnswers(userModel.uid, userModel.accessKey, questionId,
                    answerId, oldPassword, newPassword, new SecrecySaveCallback(this));
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard through each field's window token, whichever field had focus.
            imm.hideSoftInputFromWindow(oldPasswordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(newPasswordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (view.getId() == R.id.secrecy_settings_security_question) {
            //安全问题
            questionDialog.show();
        } else if (view.getId() == R.id.secrecy_settings_security_answer){
            //安全问题答案
            answerDialog.show();
        }
    }

    /**
     * beforeTextChanged and onTextChanged do nothing; only afterTextChanged drives the Save state.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        //观测输入框是否为空
        String oldPassword = oldPasswordInput.getText().toString();
        // Both fields are read no matter which one changed. For example, old "abc" with new ""
        // gives grey #b3b3b3 and an unclickable Save. Two non-empty values, neither equal to the
        // hint, give blue #3077e3 and a clickable Save.
        String newPassword = newPasswordInput.getText().toString();
        if (defaultHint.equals(oldPassword) || defaultHint.equals(newPassword)
                || oldPassword.length() <= 0 || newPassword.length() <= 0) {
            saveButton.setTextColor(Color.parseColor("#b3b3b3"));
            saveButton.setClickable(false);
        } else {
            saveButton.setTextColor(Color.parseColor("#3077e3"));
            saveButton.setClickable(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loadingLayout is null if the view was never created; otherwise its animation is stopped
        // when the fragment is destroyed.
        if (loadingLayout != null) {
            loadingLayout.stopLoadingAnimation();
        }
    }
}
