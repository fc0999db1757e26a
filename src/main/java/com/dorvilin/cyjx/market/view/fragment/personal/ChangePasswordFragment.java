/*
 * Collects the old, new and confirmation passwords of a signed-in user and submits a password
 * change through UserApi. The host must be a PersonalActivity, which onAttach keeps for back
 * navigation. onCreateView wires the header back view to goBack and the submit button to
 * submitPasswordChange. Submission validates the input locally, then swaps the button text for a
 * spinning progress icon, disables the button and hands the request to submitCallback. Replies and
 * handler messages go to ChangePasswordRequestCallback and ChangePasswordHandlerCallback, both
 * built on this fragment.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

public class ChangePasswordFragment extends HYBaseFragment implements OnClickListener{
   
    private View rootView;
    EditText oldPasswordField;
    EditText newPasswordField;
    LinearLayout progressLayout;
    ImageView loadingImage;
    TextView titleView;
    TextView backView;
    EditText confirmPasswordField;
    Button submitButton;
    TextView mismatchHint;
    PersonalActivity personalActivity;
    Animation loadAnimation;
    /**
     * Messages posted here are processed by a ChangePasswordHandlerCallback bound to this
     * fragment, on the looper of the thread that constructs the fragment.
     */
    Handler handler=new Handler(new ChangePasswordHandlerCallback(this));
    
   

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException unless the host is a PersonalActivity, so this
        // fragment can only be attached there.
        personalActivity = (PersonalActivity) activity;
        super.onAttach(activity);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.changepassword, container,false);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.detail_loading_data_progress_layout);
        confirmPasswordField = (EditText) rootView.findViewById(R.id.detail_new_password_confirm);
        titleView = (TextView) rootView.findViewById(R.id.header_title);
        loadingImage = (ImageView) rootView.findViewById(R.id.detail_loading_data_progress_icon);
        oldPasswordField = (EditText) rootView.findViewById(R.id.detail_origin_password);
        backView = (TextView) rootView.findViewById(R.id.header_cancel);
        submitButton = (Button) rootView.findViewById(R.id.detail_confirm);
        newPasswordField = (EditText) rootView.findViewById(R.id.detail_new_password);
        mismatchHint = (TextView) rootView.findViewById(R.id.detail_password_mismatch_hint);
        if (backView != null) {
            backView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitPasswordChange();
                }
            });
        }
        
        // Loaded once here and restarted on the loading icon for each submission that passes
        // validation.
        loadAnimation=AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_animate);
        titleView.setText("密码修改");
        newPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Editing the new password hides the mismatch hint that a failed comparison
                // showed; INVISIBLE keeps the hint's space in the layout, so fields do not jump.
                if (mismatchHint.getVisibility() == View.VISIBLE) {
                    mismatchHint.setVisibility(View.INVISIBLE);
                }
                
            }
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
        confirmPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same reset for the confirmation field, so editing either side clears the
                // mismatch state.
                if (mismatchHint.getVisibility() == View.VISIBLE) {
                    mismatchHint.setVisibility(View.INVISIBLE);
                }
                
            }
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
        // Applies to the whole host window: the window pans to keep the focused field visible
        // rather than resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return rootView;
    }
    
    final void goBack() {
        // Builds only an ACTION_DOWN back key and passes it to the host's onKeyDown, so the header
        // back view follows the same path as the hardware back key in PersonalActivity.
        KeyEvent backEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        personalActivity.onKeyDown(KeyEvent.KEYCODE_BACK, backEvent);
    }
    
    final void submitPasswordChange() {
        // The keyboard is hidden from all three fields first, whatever the outcome of the
        // validation below.
        InputMethodManager inputManager = (InputMethodManager) this.getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(oldPasswordField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        inputManager.hideSoftInputFromWindow(newPasswordField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        inputManager.hideSoftInputFromWindow(confirmPasswordField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        
        // Values are trimmed, so a field holding only spaces counts as empty.
        String oldPassword = oldPasswordField.getText().toString().trim();
        String newPassword = newPasswordField.getText().toString().trim();
        String confirmPassword = confirmPasswordField.getText().toString().trim();
        if (!oldPassword.isEmpty() && !newPassword.isEmpty() && !confirmPassword.isEmpty()) {
            Editable newPasswordEditable = newPasswordField.getText();
            Editable confirmPasswordEditable = confirmPasswordField.getText();
            // Compares the trimmed texts, so "abc123 " and "abc123" match; on a mismatch nothing
            // is sent and only the hint appears.
            if (!newPasswordEditable.toString().trim().equals(confirmPasswordEditable.toString().trim())) {
                mismatchHint.setVisibility(View.VISIBLE);
            } else {
                // Counts bytes in the platform's default charset, not characters, so a non-ASCII
                // character can count as several; for example, "abc12" gives 5 and is rejected as
                // too short, while "abc123" gives 6 and passes.
                int newPasswordLength = newPassword.getBytes().length;
                //新密码长度不在6-20之间时，toast提示
                if (newPasswordLength < 6) {
                    ToastUtils.show(getActivity(), "密码过短,密码长度为6-20个字符", true,
                            AndroidUtil.dpToPx(getActivity(), 60.0F));
                } else if (newPasswordLength > 20) {
                    ToastUtils.show(getActivity(), "密码过长,密码长度为6-20个字符", true,
                            AndroidUtil.dpToPx(getActivity(), 60.0F));
                } else {
                    // Clearing the text leaves room for the progress overlay; disabling the button
                    // blocks a second request while one is pending, and nothing in this method
                    // enables it again.
                    submitButton.setText("");
                    progressLayout.setVisibility(View.VISIBLE);
                    loadingImage.startAnimation(loadAnimation);
                    submitButton.setEnabled(false);
                    // uid and accessKey come from the UserAccount singleton; both passwords are
                    // sent as trimmed text, with no hashing in this method.
                    UserApi.changePassword(UserAccount.getInstance().uid, UserAccount.getInstance().accessKey,
                            oldPasswordField.getText().toString().trim(), newPasswordEditable.toString().trim(),
                            submitCallback);
                }
            }
        } else {
            // Any empty field produces this single toast, shown with a 60dp offset converted to
            // pixels.
            ToastUtils.show(getActivity(), "密码不能为空", true, AndroidUtil.dpToPx(getActivity(), 60.0F));
        }
    }
    
    /**
     * Initialized when the fragment is constructed, so it exists before any tap can reach
     * submitPasswordChange.
     */
    private ResultCallback<String> submitCallback = new ChangePasswordRequestCallback(this);
    
    @Override
    public void onPause() {
        super.onPause();
        // The label must match the one in onResume so that each start and end pair up in MAgent.
        MAgent.onPageEnd("个人中心-修改密码");
    }

    @Override
    public void onResume() {
        super.onResume();
        MAgent.onPageStart("个人中心-修改密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
        default:
            break;
        }
        
    }
}
