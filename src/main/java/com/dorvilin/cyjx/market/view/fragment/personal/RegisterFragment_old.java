/*
 * Registration form with username, password, confirmation and an avatar taken from built-in icons
 * or from a cropped picture. It expects its view fields and hintText to be filled before
 * setupViews runs, which then sets the title, a random circle color and icon, and the focus and
 * back listeners. submitRegister checks the inputs in order and sends one UserApi.register
 * request, with registering blocking repeats. The avatar picker reports through a static listener,
 * and onActivityResult takes a picked image through the crop screen and loads the cropped file.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.util.FileUtils;
import com.dorvilin.cyjx.market.util.ImageLoaderUtil;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.view.CropAvatarActivity_;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.RegisterAvatarActivity;
import com.dorvilin.cyjx.market.view.RegisterAvatarActivity_;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterFragment_old extends Fragment implements View.OnClickListener {
    Button submitButton;
    Button secondButton;
    EditText usernameInput;
    EditText passwordInput;
    EditText confirmInput;
    TextView titleBar;
    TextView backView;
    CircleImageView avatarImage;
    LinearLayout avatarFrame;
    ImageView iconView;
    ImageView avatarTipImage;
    LinearLayout usernameLayout;
    ImageView usernameIcon;
    LinearLayout confirmLayout;
    ImageView confirmIcon;
    FrameLayout imageLayout;
    String[] avatarNames;
    String hintText;
    PersonalActivity activity;
    RelativeLayout relativeLayout;
    Bitmap avatarBitmap;
    /**
     * 0–5 select an ICON_RES_IDS entry; 6 makes submitRegister send avatarBitmap instead.
     */
    int avatarIndex;
    /**
     * Set just before the request is sent, so later taps return early.
     */
    boolean registering = false;

    Handler handler = new Handler(new RegisterHandlerCallback(this));

    @Override
    public void onAttach(Activity activity) {
        this.activity = (PersonalActivity) activity;
        super.onAttach(activity);
    }

    final void setupViews() {
        titleBar.setText(hintText);
        // hintText is only used for this one title assignment and is dropped afterwards.
        hintText = null;

        // Time modulo 7 gives 0–6, one of the first seven TAG_COLORS.
        avatarImage.setCircleColor(Color
                .parseColor(AppConfig.TAG_COLORS[(int) (System.currentTimeMillis() % 7)]));

        // 随机头像编号
        int index = (int) (System.currentTimeMillis() % 6);
        // Time modulo 6 gives 0–5, a built-in icon; e.g. a timestamp ending in ...1000 ms gives 4.
        setAvatar(index);

        avatarTipImage.setVisibility(View.VISIBLE);
        iconView.setImageResource(2130837718);
        avatarFrame.setBackgroundResource(2130837853);

        usernameInput.setOnFocusChangeListener(new UsernameFocusListener(this));
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        confirmInput.setOnFocusChangeListener(new ConfirmFocusListener(this));

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, event);
            }
        });
    }

    final void submitRegister() {
        if (registering) {
            return;
        }
        // The mismatch check runs first, so a bad username is reported only once both passwords
        // agree.
        if (!passwordInput.getText().toString()
                .equals(confirmInput.getText().toString())) {
            confirmInput.setError(getActivity().getResources().getString(2131296668));
            Toast.makeText(getActivity(), "两次密码输入不相同", Toast.LENGTH_SHORT).show();
            return;
        }
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        // Accepts 3–20 letters, digits, underscores or CJK characters; the lookahead rejects a
        // leading digit, and matches() needs the whole string, so "9abc" fails and "abc_1" passes.
        Pattern respositoryIDRep = Pattern.compile("(?![0-9])[a-zA-Z0-9_\\u4e00-\\u9fa5]{3,20}");
        Matcher matcherIDRep = respositoryIDRep.matcher(username);
        if (!matcherIDRep.matches()) {
            Toast.makeText(getActivity(), "用户名不符合规范", Toast.LENGTH_SHORT).show();
            return;
        }
        // Length is counted in bytes of the default charset, not characters; on Android (UTF-8)
        // "abcdef" is 6 and passes, while each CJK character counts as 3.
        int passLen = password.getBytes().length;
        if (passLen < 6) {
            Toast.makeText(getActivity(), "密码过短",
                    Toast.LENGTH_SHORT).show();
        } else if (passLen > 20) {
            Toast.makeText(getActivity(), "密码过长",
                    Toast.LENGTH_SHORT).show();
        } else {
            registering = true;
            // The color sent is picked again here, so it can differ from the circle color chosen
            // in setupViews.
            int index = (int) (System.currentTimeMillis() % 7);
            UserApi.register(username, password,
                    AppConfig.TAG_COLORS[index],
                    avatarIndex == 6 ? FileUtils.compressBitmap(avatarBitmap, 100)
                            : FileUtils.compressBitmap(BitmapFactory.decodeResource(getResources(),
                            AppConfig.ICON_RES_IDS[avatarIndex]), 100),
                    new RegisterResponseHandler(this));
            // The bitmap reference is dropped once its compressed form has been handed to the
            // request.
            avatarBitmap = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    final void openAvatarPicker() {
        // The listener is set before the picker starts so the chosen avatar can reach this
        // fragment.
        RegisterAvatarActivity.setListener(new AvatarChosenListener(this));
        startActivity(new Intent(getActivity(), RegisterAvatarActivity_.class));
    }

    final void openLoginPage() {
        activity.switchPage(4);
    }

    private void setAvatar(int index) {
        avatarIndex = index;
        avatarImage.setImageResource(AppConfig.ICON_RES_IDS[index]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A picked image needs a URI in data; it goes to the crop screen with request code 2.
            final Uri uri = data.getData();
            Intent intent = new Intent(getActivity(), CropAvatarActivity_.class);
            intent.putExtra("uri", uri.toString());
            startActivityForResult(intent, 2);
        } else if (resultCode == 99) {
            avatarTipImage.setVisibility(View.GONE);
            ImageLoaderUtil imageLoader = ImageLoaderUtil.getInstance();
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
            String uri = ImageDownloader.Scheme.FILE.wrap(FileUtils.getImageCacheDir() + File.separator
                    + "register.png");
            mSimpleImageLoadingListener imageLoadingListener = (new mSimpleImageLoadingListener(this));
            imageLoader.loadImage(uri, imageLoadingListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same page name as onResume so the start and end events pair up.
        PageStatistics.onPageEnd("个人中心-注册");
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.onPageStart("个人中心-注册");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Does the same as the back listener in setupViews: a synthetic back key-down for the
            // activity.
            case 2131492936:
            {
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, event);
                break;
            }
            default:
                break;
        }
    }
}
