/*
 * Lets the user choose email or security-question verification. onCreateView hides each option
 * whose flag is false in the arguments, and both stay visible when there are no arguments. Clicks
 * either finish the activity or ask FindPasswordActivity to show the chosen screen.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.FindPasswordActivity;

public class VerifyMethodFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private View backButton;
	private View emailOption;
	private View questionOption;
	private FindPasswordActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_verify_method, container,
				false);
		backButton = rootView.findViewById(R.id.back_btn);
		emailOption = rootView.findViewById(R.id.verify_by_email_box);
		questionOption = rootView.findViewById(R.id.verify_by_security);
		// The cast throws ClassCastException if any other activity hosts this fragment.
		activity = (FindPasswordActivity) getActivity();
		backButton.setOnClickListener(this);
		emailOption.setOnClickListener(this);
		questionOption.setOnClickListener(this);

		Bundle arguments = getArguments();
		if (arguments != null) {
			final boolean enableEmailVerify = arguments
					.getBoolean("byemail");
			final boolean enableQuestionVerify = arguments
					.getBoolean("byquestion");
		
			// 只启用部分的验证方式;
			if(!enableEmailVerify){
				emailOption.setVisibility(View.GONE);
			}
			if(!enableQuestionVerify){
				questionOption.setVisibility(View.GONE);
			}
			
		}

		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_btn) {
			activity.finish();
		} else if (v.getId() == R.id.verify_by_email_box) {
			activity.showVerifyMailBox();
		} else if (v.getId() == R.id.verify_by_security) {
			activity.showVerifySecurity();
		}
	}

}
