/*
 * Security-center summary screen. It parses the JSON string passed under the "response" argument
 * into a SecurityCenterSummary. From that it fills the account name, the security level, and
 * whether the email binding and the security question are set. Edit buttons hand off to
 * SecurityCenterActivity: the binding button passes the stored email, the question button opens
 * the secrecy settings, and the password row calls the host's back action. Empty or unparsable
 * data leaves the views unfilled and shows an error toast.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.SecurityCenterSummary;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.view.SecurityCenterActivity;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 安全中心Fragment
 */
public class SecurityCenterFragment extends Fragment implements View.OnClickListener {
    private SecurityCenterActivity securityActivity;
    private View rootView;
    //返回、密码视图
    private View passwordItem;
    private TextView accountView;
    public TextView levelView;
    private TextView phoneStatusView;
    private TextView questionStatusView;
    private TextView phoneButton;
    private TextView questionButton;
    private SecurityCenterSummary securityInfo;
    /**
     * Copied from securityInfo.email and passed unchanged to showBindingMailbox.
     */
    private String boundPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_security_center, container, false);
        // The host must be a SecurityCenterActivity, or this cast throws.
        securityActivity = (SecurityCenterActivity) getActivity();
        passwordItem = rootView.findViewById(R.id.security_center_password);
        accountView = (TextView) rootView
                .findViewById(R.id.security_center_account);
        levelView = (TextView) rootView.findViewById(R.id.security_center_level);
        phoneStatusView = (TextView) rootView
                .findViewById(R.id.security_center_phone_status);
        questionStatusView = (TextView) rootView
                .findViewById(R.id.security_center_question_status);
        phoneButton = (TextView) rootView
                .findViewById(R.id.security_center_phone_edit);
        questionButton = (TextView) rootView
                .findViewById(R.id.security_center_question_edit);

        passwordItem.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        questionButton.setOnClickListener(this);

        // 获取安全中心请求结果展示数据
        String response = getArguments().getString("response", "");
        // getArguments() must be non-null here; a missing key yields "", which leads straight to
        // the error toast.
        showSecurityInfo(response);

        return rootView;
    }


    /**
     * 安全中心解析数据
     */
    private void showSecurityInfo(String response) {
        // Empty input skips parsing and falls through to the toast.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject responseObject = new JSONObject(response);
                securityInfo = new SecurityCenterSummary(responseObject);
                boundPhone = securityInfo.email;
                accountView.setText(securityInfo.username);
                levelView.setText(securityInfo.level);
                // Only the exact level text "高" (high) shows green #30aa13; any other level shows
                // #ff6a5d.
                if (securityInfo.level.equals("高")) {
                    levelView.setTextColor(Color.parseColor("#30aa13"));
                } else {
                    levelView.setTextColor(Color.parseColor("#ff6a5d"));
                }
                // Whether email is empty decides the binding row: "未绑定"/"立即绑定" (unbound/bind now)
                // versus "已绑定"/"立即修改" (bound/modify).
                if (TextUtils.isEmpty(securityInfo.email)) {
                    phoneStatusView.setText("未绑定");
                    phoneButton.setText("立即绑定");
                } else {
                    phoneStatusView.setText("已绑定");
                    phoneButton.setText("立即修改");
                }
                // bindAnswer chooses between the set/modify labels and the unset/set-now labels
                // for the question row.
                if (securityInfo.bindAnswer) {
                    questionStatusView.setText("已设置");
                    questionButton.setText("立即修改");
                } else {
                    questionStatusView.setText("未设置");
                    questionButton.setText("立即设置");
                }
                // Returning on success means the toast below is reached only on empty input or a
                // JSONException.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Error toast ("data error, exit and retry") shown with a 180 offset.
        ToastUtils.show(securityActivity, "数据有误，请退出重试", true, 180);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.security_center_password) {
            //后退
            securityActivity.onBackPressed();

        } else if (view.getId() == R.id.security_center_phone_edit) {
            // The binding screen receives the current email, which may be empty.
            securityActivity.showBindingMailbox(boundPhone);
        } else if (view.getId() == R.id.security_center_question_edit) {
            //设置密保问题
            securityActivity.showSecrecySettings();
        }
    }

}
