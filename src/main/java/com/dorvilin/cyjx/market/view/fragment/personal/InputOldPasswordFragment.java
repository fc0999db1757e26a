/*
 * Checks the signed-in user's old password in ChangePasswordActivity before the change goes on.
 * The check is local: the typed text is salted and hashed with AndroidUtil.md5WithSalt and
 * compared with the loginPassword held in UserAccount, with no network request. The result is
 * posted to a Handler whose messages are processed by OldPasswordHandler bound to this fragment: 1
 * for a match and 0 otherwise.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.view.ChangePasswordActivity;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

public class InputOldPasswordFragment extends Fragment implements TextWatcher, OnClickListener {
    private View rootView;
    private View backView;
    private TextView submitButton;
    EditText oldPasswordField;
    TextView hintView;
    ChangePasswordActivity activity;
    private LoadingDialog loadingDialog;

    /**
     * Messages are delivered later on the looper of the constructing thread, so each result is
     * handled after onClick returns.
     */
    private Handler handler = new Handler(new OldPasswordHandler(this));
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.input_old_password, container, false);
        backView = rootView.findViewById(R.id.input_old_password_back);
        submitButton = (TextView) rootView.findViewById(R.id.input_old_password_submit);
        oldPasswordField = (EditText) rootView.findViewById(R.id.input_old_password_input);
        hintView = (TextView) rootView.findViewById(R.id.find_pwd_step1_hint);

        activity = (ChangePasswordActivity) getActivity();
        loadingDialog = new LoadingDialog(getActivity(), "正在加载...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        oldPasswordField.addTextChangedListener(this);
        backView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // This must follow setOnClickListener, which makes the view clickable again.
        submitButton.setClickable(false);
       
        return rootView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any insertion restores the guidance text "6-20 characters, case sensitive" in grey.
        if (count>0) {
            hintView.setText("6-20个字符，区分大小写");
            hintView.setTextColor(Color.parseColor("#a6a6a6"));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String password = s.toString();
        // Counts characters: "12345" keeps submit disabled and "123456" enables it.
        if (password.length()>= 6 && password.length() <= 20) {
            submitButton.setClickable(true);
            submitButton.setTextColor(Color.parseColor("#3077e3"));
        } else {
            submitButton.setClickable(false);
            submitButton.setTextColor(Color.parseColor("#b3b3b3"));
        }
    }
    @Override
    public void onClick(View v) {
        // 点返回  关闭当前界面
        if (v.getId() == R.id.input_old_password_back) {
            getActivity().finish();
            // 点 下一步 验证 输入的旧密码是否正确
        } else if (v.getId() == R.id.input_old_password_submit) {
            UserAccount currentUser = UserAccount.getInstance();
            // The untrimmed text is hashed, so a trailing space gives a different hash;
            // loginPassword must be non-null here, or the equals call throws NullPointerException.
            if (currentUser.loginPassword.equals(AndroidUtil.md5WithSalt(oldPasswordField.getText().toString()))) {
                handler.sendEmptyMessage(1);
            }else{
                handler.sendEmptyMessage(0);
            }
            InputMethodManager inputManager = (InputMethodManager) this.getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden after the result message is posted.
            inputManager.hideSoftInputFromWindow(oldPasswordField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        
    }
}
