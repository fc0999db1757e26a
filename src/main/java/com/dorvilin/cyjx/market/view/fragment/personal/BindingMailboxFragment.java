/*
 * Lets the user enter an email address and request an activation mail through
 * RegisterRequest.submitEmail, with a 60-second wait between sends. onCreateView measures time
 * since the stored activation_email_time. Within 60 seconds it disables the send button and runs
 * MailboxCountdownTask on a Timer every second, with countdown holding the seconds left. onClick
 * checks the address, shows the LoadingDialog and sends with MailboxSendCallback. onDestroyView
 * cancels the task and the timer.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.RegisterRequest;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.SpUtils;
import com.dorvilin.cyjx.market.view.SecurityCenterActivity;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindingMailboxFragment extends Fragment implements TextWatcher, View.OnClickListener {
    private View rootView;
    private View backButton;
    EditText emailInput;
    TextView sendButton;

    SecurityCenterActivity activity;
    LoadingDialog progressDialog;
    private TextView errorText;
    TextView tipText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.binding_mailbox_fragment, container, false);
        backButton = rootView.findViewById(R.id.bind_mail_back_btn);
        emailInput = (EditText) rootView.findViewById(R.id.et_login_fragment_register_username_et);
        sendButton = (TextView) rootView.findViewById(R.id.tv_titlebar_fragment_binding_mailbox_send);
        errorText = (TextView) this.rootView.findViewById(R.id.rl_titlebar_input_clearbtn3);
        tipText = (TextView) rootView.findViewById(R.id.tv_login_fragment_binding_mailbox_tip);

        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        emailInput.addTextChangedListener(this);

        activity = (SecurityCenterActivity) getActivity();
        progressDialog = new LoadingDialog(activity, "正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);

        // A missing timestamp reads as 0, so the elapsed time is huge and the button starts
        // enabled.
        long last = SpUtils.getLong(getActivity(), "activation_email_time", 0L);
        long now = System.currentTimeMillis();
        // Elapsed whole seconds; e.g. a mail sent 15 s ago gives 15, and 60 - 15 leaves 45
        // seconds.
        countdown = (int) ((now - last) / 1000);
        if (countdown >= 60) {
            enableResend();
        } else {
            // From here countdown holds seconds left, not seconds elapsed.
            countdown = 60 - countdown;
            sendButton.setClickable(false);
            countdownTask = new MailboxCountdownTask(this);
            // disableResend only changes the button's looks; clickability is switched off on the
            // line above.
            disableResend();
            countdownTimer = new Timer();
            // First run is immediate, then every 1000 ms, on the Timer's own thread.
            countdownTimer.schedule(countdownTask, 0, 1000);
        }

        // getArguments() must be non-null; a missing email key falls back to the tip without an
        // address.
        String mailbox = getArguments().getString("email", "");
        if (!TextUtils.isEmpty(mailbox)) {
            // The address is passed through fullWidthToHalfWidth before it is shown.
            mailbox = AndroidUtil.fullWidthToHalfWidth(mailbox);
            tipText.setText("提示：\n当前邮箱" + mailbox + "\n获取邮件后，邮件会在1分钟左右发送到您的邮箱，请到您的邮箱进行激活。");
        } else {
            tipText.setText("提示：\n获取邮件后，邮件会在1分钟左右发送到您的邮箱，请到您的邮箱进行激活。");
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_mail_back_btn) {
            goBack();
        } else if (v.getId() == R.id.tv_titlebar_fragment_binding_mailbox_send) {
            String email= emailInput.getText().toString();
            Pattern pattern = Pattern.compile("\\w+@(\\w+.)+[a-z]{2,3}");
            Matcher matcher = pattern.matcher(email);
            if (matcher.matches() && email.contains(".")) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
                UserAccount userAccount = UserAccount.getInstance();
                new RegisterRequest().submitEmail(userAccount.uid, userAccount.accessKey, email, new MailboxSendCallback(this));
            } else {
                // Clearing the field is a deletion, so onTextChanged sees count 0 and the error
                // stays visible until the user types again.
                errorText.setVisibility(View.VISIBLE);
                emailInput.setText("");
            }

            // The keyboard is hidden whether or not the address passed.
            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(emailInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count > 0) {
            errorText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public final void goBack() {
        // Back is handed to the host's verifyAndSubmit with true.
        activity.verifyAndSubmit(true);
    }

    @Override
    public void onDestroyView() {
        // Cancelling the task and the timer, and dropping the timer reference, stops ticks once
        // the views are gone.
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroyView();
    }

    int countdown;
    MailboxCountdownTask countdownTask;
    private Timer countdownTimer;
    /**
     * Restores the clickable send button with its label, white text and round background.
     */
    final void enableResend() {
        sendButton.setClickable(true);
        sendButton.setText("获取激活邮件");
        sendButton.setTextColor(0xffffffff);
        sendButton.setBackgroundResource(R.drawable.button_round);
    }

    final void disableResend() {
        // Changes looks only; callers set clickability themselves.
        sendButton.setBackgroundColor(0xffffffff);
        sendButton.setTextColor(Color.parseColor("#b3b3b3"));
    }
}
