/*
 * Handles the first step of password recovery in FindPasswordActivity: the user types a phone
 * number or account name and taps next to submit it. This fragment is its own TextWatcher, so
 * typing enables the next control only for 3 to 20 characters and hides the error hint. Tapping
 * next shows a loading dialog that cannot be cancelled and sends the input through
 * PasswordResetRequest.requestStep1. The reply goes to a FindPwdRequestCallback built on this
 * fragment. The phone and account error texts are loaded from resources when the view is created.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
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
import com.dorvilin.cyjx.market.service.api.PasswordResetRequest;
import com.dorvilin.cyjx.market.view.FindPasswordActivity;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

public class FindPwdFragment extends Fragment implements TextWatcher, OnClickListener {
    private View rootView;
    private View backView;
    private TextView nextButton;
    EditText inputField;
    TextView errorHint;

    String phoneHint;
    String accountHint;
    String phoneNumber;
    FindPasswordActivity activity;

    LoadingDialog loadingDialog;
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.find_password_step1, container, false);
        backView = rootView.findViewById(R.id.find_pwd_step1_back);
        nextButton = (TextView) rootView.findViewById(R.id.find_pwd_step1_control);
        inputField = (EditText) rootView.findViewById(R.id.find_pwd_step1_input);
        errorHint = (TextView) rootView.findViewById(R.id.find_pwd_step1_hint);
        activity = (FindPasswordActivity) getActivity();

        // The dialog cannot be dismissed with back or an outside touch, so it stays until code
        // closes it.
        loadingDialog = new LoadingDialog(activity, "正在加载...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        
        backView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        inputField.addTextChangedListener(this);
        // This must follow setOnClickListener, which makes the view clickable again; in the other
        // order, next would respond while the field is still empty.
        nextButton.setClickable(false);
        
        Resources res = activity.getResources();
        phoneHint = res.getString(R.string.find_pwd_step1_phone_error);
        accountHint = res.getString(R.string.find_pwd_step1_account_error);
        return rootView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count > 0 means characters were inserted; pure deletions leave the hint as it is.
        if(count>0){
            errorHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length counts characters, spaces included: "ab" stays grey and inactive, "abc" turns
        // blue and clickable, and 21 characters disable it again.
        if (s.length()>=3&&s.length()<=20) {
            nextButton.setClickable(true);
            nextButton.setTextColor(Color.parseColor("#3077e3"));
        } else {
            nextButton.setClickable(false);
            nextButton.setTextColor(Color.parseColor("#b3b3b3"));
        }
    }

    @Override
    public void onClick(View v) {
        // 点返回  关闭当前界面
        if (v.getId()==R.id.find_pwd_step1_back) {
            activity.finish();
        //点 下一步   提交输入的手机号码或者账号
        } else if(v.getId()==R.id.find_pwd_step1_control){
            //网络请求期间显示加载框
            if (loadingDialog!=null&&!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // The raw, untrimmed input is also stored in a field, so it outlives this call.
            phoneNumber = inputField.getText().toString();
            new PasswordResetRequest().requestStep1(phoneNumber, new FindPwdRequestCallback(this));
            InputMethodManager inputManager = (InputMethodManager) this.getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden after the request has been started.
            inputManager.hideSoftInputFromWindow(inputField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
}
