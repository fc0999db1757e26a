/*
 * Asks for a password inside SecurityCenterActivity and submits it through
 * RegisterRequest.sendCredentials. It sends the md5WithSalt value along with the activity's
 * userAccount, and AuthenticationCallback receives the result. The submit button starts disabled,
 * and afterTextChanged enables it only for 6 to 20 characters. A LoadingDialog that the user
 * cannot dismiss is shown when submitting.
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
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.view.SecurityCenterActivity;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

public class AuthenticationFragment extends Fragment implements TextWatcher, View.OnClickListener {
    private View rootView;
    private View backButton;
    private TextView submitButton;
    EditText passwordInput;
    View clearButton;

    SecurityCenterActivity activity;
    String password;
    LoadingDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.authentication, container, false);
        backButton = rootView.findViewById(R.id.rl_titlebar_backbtn);
        submitButton = (TextView) rootView.findViewById(R.id.tv_titlebar_fragment_authentication_donebtn);
        passwordInput = (EditText) rootView.findViewById(R.id.et_login_fragment_authentication_input);
        clearButton = rootView.findViewById(R.id.rl_titlebar_input_clearbtn3);

        // The host must be a SecurityCenterActivity; onClick uses its userAccount and
        // onBackPressed.
        activity = (SecurityCenterActivity) getActivity();
        progressDialog = new LoadingDialog(activity, "正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Neither an outside touch nor back dismisses the dialog, so it stays until closed in
        // code.
        progressDialog.setCancelable(false);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(this);
        // Stays off until afterTextChanged sees a length in range.
        submitButton.setClickable(false);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_titlebar_backbtn) {
            activity.onBackPressed();
        } else if (v.getId() == R.id.tv_titlebar_fragment_authentication_donebtn) {
            password = passwordInput.getText().toString();
            // The dialog is shown before the empty check; the request below is sent only for a
            // non-empty password.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            if (!TextUtils.isEmpty(password)) {
                new RegisterRequest().sendCredentials(activity.userAccount, AndroidUtil.md5WithSalt(password), new AuthenticationCallback(this));
            }

            // The keyboard is hidden after every submit click, whether a request went out or not.
            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count > 0 means characters were added; deletions leave the clear button as it was.
        if (count > 0) {
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Bounds are inclusive: 5 characters keep the button off and grey, 6 through 20 enable it
        // with the other colour, and 21 turn it off again.
        if (s.length() < 6 || s.length() > 20) {
            submitButton.setClickable(false);
            submitButton.setTextColor(Color.parseColor("#b3b3b3"));
        } else {
            submitButton.setClickable(true);
            submitButton.setTextColor(Color.parseColor("#3077e3"));
        }
    }
}
