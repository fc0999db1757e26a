/*
 * Lets the user enter and confirm a new password, and serves two hosts. Inside
 * FindPasswordActivity it completes password recovery using a token; inside ChangePasswordActivity
 * it changes the signed-in user's password. Arguments may supply a title, a token and an account,
 * which are read once in onCreateView. This fragment watches both password fields, so each edit
 * checks from the contents of both whether submit is enabled. On submit, matching entries show a
 * loading dialog and go to the request chosen by the host type, with replies handled by
 * NewPasswordRequestCallback; mismatched entries clear both fields.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.PasswordResetRequest;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.view.ChangePasswordActivity;
import com.dorvilin.cyjx.market.view.FindPasswordActivity;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

public class InputNewPasswordFragment extends Fragment implements TextWatcher, OnClickListener {

    private View rootView;
    private View backView;
    private TextView titleView;
    private TextView submitButton;
    EditText newPasswordField;
    private EditText confirmPasswordField;
    private TextView strengthHint;
    private TextView mismatchHint;

    private String token;
    private String account;
    LoadingDialog loadingDialog;
    /**
     * The singleton is captured when the fragment is constructed, and its uid, accessKey and
     * loginPassword are read at submit time.
     */
    UserAccount currentUser = UserAccount.getInstance();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.set_new_password, container, false);
        backView = rootView.findViewById(R.id.input_old_password_back);
        titleView = (TextView) rootView.findViewById(R.id.set_new_password_title);
        submitButton = (TextView) rootView.findViewById(R.id.set_new_password_submit);
        newPasswordField = (EditText) rootView.findViewById(R.id.set_new_password_input);
        confirmPasswordField = (EditText) rootView.findViewById(R.id.set_new_password_confirm);
        strengthHint = (TextView) rootView.findViewById(R.id.set_new_password_hint);
        mismatchHint = (TextView) rootView.findViewById(R.id.set_new_password_mismatch_hint);

        loadingDialog = new LoadingDialog(getActivity(), "正在加载...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        
        backView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        newPasswordField.addTextChangedListener(this);
        confirmPasswordField.addTextChangedListener(this);
        // This must follow setOnClickListener, which would otherwise leave submit clickable before
        // any input.
        submitButton.setClickable(false);
        Bundle bundle = getArguments();
        // Without arguments, token and account stay null and the title keeps its layout text.
        if (bundle != null) {
            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            token = bundle.getString("token");
            account = bundle.getString("account");
        }
        return rootView;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any insertion in either field turns the mismatch hint back to neutral grey after a
        // failed submit turned it red.
        if(count>0){
            mismatchHint.setTextColor(Color.parseColor("#a6a6a6"));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String newPassword = newPasswordField.getText().toString();
        String confirmPassword = confirmPasswordField.getText().toString();
        // Both fields must be 6 to 20 characters (characters, not bytes); for example, "abc123"
        // with "abc12" leaves submit disabled because the confirmation has only 5 characters.
        if (newPassword.length() >= 6 && newPassword.length() <= 20
                && confirmPassword.length()>=6&&confirmPassword.length()<=20) {
            submitButton.setClickable(true);
            submitButton.setTextColor(Color.parseColor("#3077e3"));
        } else {
            submitButton.setClickable(false);
            submitButton.setTextColor(Color.parseColor("#b3b3b3"));
        }
    }

    @Override
    public void onClick(View v) {
        // 点返回  返回上一界面
        if (v.getId() == R.id.input_old_password_back) {
             getActivity().finish();
            // 点 下一步 验证 两次输入的密码是否一致，如果一致 提交新密码
        } else if (v.getId() == R.id.set_new_password_submit) {
            String newPassword = newPasswordField.getText().toString();
            String confirmPassword = confirmPasswordField.getText().toString();
            
            // Comparison is exact and untrimmed, so case and trailing spaces matter.
            if (!TextUtils.isEmpty(newPassword) && newPassword.equals(confirmPassword)) {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // The host type picks the request. Recovery sends the account, the token and the
                // new password salted and hashed by md5WithSalt. A change sends uid, accessKey,
                // the stored loginPassword and the new password as typed.
                if (getActivity() instanceof FindPasswordActivity) {
                    new PasswordResetRequest().requestStep6(account, AndroidUtil.md5WithSalt(newPassword), token,
                            new NewPasswordRequestCallback(this));
                } else if (getActivity() instanceof ChangePasswordActivity) {
                    UserApi.changePasswordPlain(currentUser.uid, currentUser.accessKey, currentUser.loginPassword,
                            newPassword, new NewPasswordRequestCallback(this));
                }
            } else {
                // Clearing the fields fires the watcher with both lengths 0, so submit is disabled
                // and greyed until the user types valid passwords again.
                mismatchHint.setTextColor(Color.parseColor("#ff6a5d"));
                newPasswordField.setText("");
                confirmPasswordField.setText("");
            }

            // The keyboard is hidden after every submit, whether or not the passwords matched.
            InputMethodManager inputManager = (InputMethodManager) this.getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(newPasswordField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            inputManager.hideSoftInputFromWindow(confirmPasswordField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
