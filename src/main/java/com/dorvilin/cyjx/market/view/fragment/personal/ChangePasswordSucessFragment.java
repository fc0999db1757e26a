/*
 * Shows the confirmation screen after a password change inside PersonalActivity and sends the user
 * on from there. While the screen is resumed it sets the host's isRefreshing flag, and each of its
 * two buttons clears that flag before asking the host to navigate.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

public class ChangePasswordSucessFragment extends HYBaseFragment implements OnClickListener{
    private View rootView;
    TextView titleView;
    TextView cancelView;
    Button confirmButton;
    private PersonalActivity personalActivity;
    
    @Override
    public void onAttach(Activity activity) {
        personalActivity = ((PersonalActivity) activity);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.change_password_sucess, container, false);
        confirmButton=(Button) rootView.findViewById(R.id.change_password_sucess_confirm);
        titleView = (TextView) rootView.findViewById(R.id.header_title);
        cancelView = (TextView) rootView.findViewById(R.id.header_cancel);
        titleView.setText("修改成功");
        cancelView.setText("取消");
        cancelView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume; in this class only the two button branches below clear it.
        personalActivity.isRefreshing = true;
    }
    @Override
    public void onClick(View v) {
        
        // Cancel also sets loginSuccess before calling navigateTo(5); confirm calls navigateTo(4)
        // and leaves loginSuccess unchanged.
        if(R.id.header_cancel==v.getId()){
            personalActivity.isRefreshing = false;
            personalActivity.loginSuccess = true;
            personalActivity.navigateTo(5);
        }else if(R.id.change_password_sucess_confirm==v.getId()){
            personalActivity.isRefreshing = false;
            personalActivity.navigateTo(4);
        }
    }
}
