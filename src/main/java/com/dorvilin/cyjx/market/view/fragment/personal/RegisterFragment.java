/*
 * Registration page hosted in a RegistAndLoginAcitivity's ViewPager. The register button checks
 * the password confirmation, then the username pattern, then the password byte length, and stops
 * at the first failure. If all checks pass, it sends the registration through UserApi.register
 * with a picked tag color and a Base64 avatar. onAttach must run before onCreateView, because the
 * view setup reads the host's ViewPager, and a title button scrolls that pager back to page 0. The
 * submitting flag blocks repeat submits once a request starts, and results arrive through
 * RegisterResultCallback.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.view.RegistAndLoginAcitivity;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册
 */
public class RegisterFragment extends HYBaseFragment implements
        View.OnClickListener, View.OnTouchListener {

    /**
     * Host activity, cast in onAttach. It supplies the ViewPager, the chosen avatar index and the
     * custom avatar bitmap.
     */
    private RegistAndLoginAcitivity registActivity;
    private ViewPager viewPager;
    Button submitButton;
    EditText usernameInput;
    ImageView passwordIcon;
    ImageView usernameIcon;
    EditText passwordInput;
    ImageView avatarIcon;
    EditText confirmInput;
    Button nextButton;
    View usernameLine;
    View usernameClear;
    View passwordLine;
    View passwordClear;
    View confirmLine;
    View confirmClear;
    View passwordTip;
    View confirmTip;
    View usernameTip;
    View usernameTipLine;
    View passwordTipLine;
    View confirmTipLine;
    protected LoadingDialog loadingDialog;
    /**
     * Set true when a registration request is sent; while it is true, clicks on the register
     * button do nothing.
     */
    boolean submitting = false;
    /**
     * Both handlers bind to the looper of the thread that constructs the fragment, normally the
     * main thread, so their callbacks run there.
     */
    Handler successHandler = new Handler(new RegisterHandlerCallback(this));
    private Handler errorHandler = new Handler(new RegisterProgressHandler(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.person_fragment_subject_container, null);
        // registActivity is set in onAttach, which the fragment lifecycle runs before
        // onCreateView.
        viewPager = registActivity.getViewPager();
        submitButton = (Button) view.findViewById(R.id.regist_login_title);
        usernameInput = (EditText) view.findViewById(R.id.account_input);
        passwordIcon = (ImageView) view.findViewById(R.id.password_icon);
        passwordInput = (EditText) view.findViewById(R.id.user_password);
        avatarIcon = (ImageView) view.findViewById(R.id.head);
        confirmInput = (EditText) view.findViewById(R.id.password_input);
        nextButton = (Button) view.findViewById(R.id.register_next);
        usernameIcon = (ImageView) view.findViewById(R.id.account_icon);
        usernameLine = view.findViewById(R.id.account_line);
        usernameClear = view.findViewById(R.id.name_cancel);
        passwordLine = view.findViewById(R.id.password_line);
        passwordClear = view.findViewById(R.id.password_cancel);
        confirmLine = view.findViewById(R.id.password_input_line);
        confirmClear = view.findViewById(R.id.password_clear);
        passwordTip = view.findViewById(R.id.password_tip);
        confirmTip = view.findViewById(R.id.confirm_tip);
        confirmTipLine = view.findViewById(R.id.confirm_tip_line);
        passwordTipLine = view.findViewById(R.id.password_tip_line);
        usernameTip = view.findViewById(R.id.username_tip);
        usernameTipLine = view.findViewById(R.id.username_tip_line);
        submitButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Each input gets its own watcher instance and its own focus listener instance, and every
        // one holds a reference to this fragment.
        usernameInput.addTextChangedListener(new RegisterTextWatcher(this));
        confirmInput.addTextChangedListener(new RegisterTextWatcher(this));
        passwordInput.addTextChangedListener(new RegisterTextWatcher(this));

        usernameInput.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
        passwordInput.setOnFocusChangeListener(new RegisterAccountFocusListener(this));
        confirmInput.setOnFocusChangeListener(new RegisterConfirmFocusListener(this));

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the host is any other activity type.
        registActivity = (RegistAndLoginAcitivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume report the same page name to MAgent as an end/start pair.
        MAgent.onPageEnd("个人中心-注册");
    }

    @Override
    public void onResume() {
        super.onResume();
        MAgent.onPageStart("个人中心-注册");
    }

    @Override
    public void onClick(View view) {
        if (R.id.regist_login_title == view.getId()) {
            if (viewPager != null) {
                // Smooth-scrolls the host pager back to its first page; nothing happens if the
                // pager was null when the view was built.
                viewPager.setCurrentItem(0, true);

            }
        } else if (R.id.register_next == view.getId() && !submitting) { // "注册"
            // Confirmation is compared first. On mismatch the confirm field is marked with a red
            // error and takes focus, and a toast is shown with a 10dp offset.
            String confirmPassword = confirmInput.getText().toString();
            String firstPassword = passwordInput.getText().toString();
            if (!firstPassword.equals(confirmPassword)) { // 两次密码输入不同
                Spanned spanned = Html.fromHtml("<font color='red'>密码不一致</font>");
                confirmInput.setError(spanned);
                confirmInput.requestFocus();
                ToastUtils.show(getActivity(), "两次密码输入不相同", true, AndroidUtil.dpToPx(getActivity(), 10.0F));
            } else {
                String username = usernameInput.getText().toString();
                String password = passwordInput.getText().toString();
                //用户名格式验证
                String regExp = "(?![0-9])[a-zA-Z0-9_\u4e00-\u9fa5]{3,20}";
                // The lookahead rejects a leading digit. The rest must be 3 to 20 characters of
                // ASCII letters, digits, underscore or CJK ideographs from U+4E00 to U+9FA5, and
                // matches() requires the whole string to fit. For example "abc_1" passes, "9abc"
                // fails on its first digit and "ab" is too short.
                Pattern pattern = Pattern.compile(regExp);
                Matcher matcher = pattern.matcher(username);
                if (!matcher.matches()) {
                    Spanned spanned = Html.fromHtml("<font color='red'>亲,用户名不符合规范</font>");
                    usernameInput.setError(spanned);
                    usernameInput.requestFocus();
                    ToastUtils.show(getActivity(), "用户名不符合规范", true, AndroidUtil.dpToPx(getActivity(), 10.0F));
                } else {
                    // Length is counted in bytes of the platform default charset (UTF-8 on
                    // Android), not in characters, and the accepted range is 6 to 20 bytes. For
                    // example "12345" is 5 bytes and too short, while a 2-character Chinese
                    // password is 6 bytes and passes the minimum.
                    int length = password.getBytes().length;
                    if (length < 6) { // 密码过短
                        Spanned spanned = Html.fromHtml("<font color='red'>密码过短</font>");
                        passwordInput.setError(spanned);
                        passwordInput.requestFocus();
                        ToastUtils.show(getActivity(), "密码过短", true, AndroidUtil.dpToPx(getActivity(), 10.0F));
                    } else if (length > 20) { // 密码过长
                        Spanned spanned = Html.fromHtml("<font color='red'>密码过长</font>");
                        passwordInput.setError(spanned);
                        passwordInput.requestFocus();
                        ToastUtils.show(getActivity(), "密码过长", true, AndroidUtil.dpToPx(getActivity(), 10.0F));
                    } else {
                        // The flag is raised before the request is built, so a second tap cannot
                        // start another one.
                        submitting = true;
                        // currentTimeMillis is non-negative, so the remainder is 0 to 6 and picks
                        // one of the first seven TAG_COLORS entries by time.
                        String color = AppConfig.TAG_COLORS[(int) (System.currentTimeMillis() % 7)];
                        String iconBase64;
                        // Index 6 selects the user's own bitmap held by the activity, and any
                        // other index picks a bundled drawable from ICON_RES_IDS. Either image is
                        // Base64-encoded at quality 100.
                        if (registActivity.currentAvatarIndex == 6) {
                            iconBase64 = AndroidUtil.bitmapToBase64(registActivity.avatarBitmap, 100);
                        } else {
                            iconBase64 = AndroidUtil.bitmapToBase64(
                                    BitmapFactory.decodeResource(
                                            getResources(), AppConfig.ICON_RES_IDS[registActivity.currentAvatarIndex]),
                                    100);
                        }
                        // Message 0 is sent to errorHandler, whose RegisterProgressHandler
                        // receives it before the network call is made.
                        errorHandler.sendEmptyMessage(0);
                        UserApi.register(username, password, color, iconBase64, new RegisterResultCallback(this));
                        // The activity's custom bitmap is dropped once the request has been
                        // started.
                        registActivity.avatarBitmap = null;

                    }
                }
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The root consumes every touch that reaches it (onTouch returns true), so touches do not
        // pass through to views behind this page.
        view.setOnTouchListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
