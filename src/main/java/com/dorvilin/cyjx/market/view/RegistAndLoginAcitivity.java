/*
 * Runs a login and registration screen as a ViewPager whose pages come from RegistPagerAdapter. As
 * the user swipes, a wide background image pans and the register button fades. onCreate wires the
 * views and listeners, onPageScrolled moves the background and button alpha, and onPageSelected
 * sets the title and button state for the page that settles. Page 0 is the login page: selecting
 * it consumes a stored registration pair once and hands it to the LoginFragment under key 0 in
 * fragments. Leaving by the back text or back key returns result code 3. onActivityResult sends a
 * picked image URI to CropAvatarActivity, and a result code of 99 reloads register.png from the
 * avatar directory.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.DisplayImageOptionsUtils;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.customview.AutoScrollTimer;
import com.dorvilin.cyjx.market.view.fragment.personal.LoginFragment;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

public class RegistAndLoginAcitivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private int fromWhere = 0;
    public int userType = 0;
    /**
     * Reported to the caller as login_success by closeWithResult.
     */
    public Boolean loginSuccess = false;
    public Boolean loginFlag = false;
    public String titleString = "个人中心";
    public int tabIndex = 0;
    private int currentPage = 0;

    /**
     * Fragments keyed by page index; onPageSelected casts key 0 to LoginFragment, so any other
     * type stored there throws.
     */
    public SparseArrayCompat<Fragment> fragments = new SparseArrayCompat<>();

    public FrameLayout registButton;
    public CircleImageView avatarView;

    public int currentAvatarIndex;

    /**
     * Stores the index and shows AppConfig.ICON_RES_IDS[index]. The index must be a valid
     * position in that array, or this throws.
     */
    static void setAvatar(RegistAndLoginAcitivity activity, int index) {
        activity.currentAvatarIndex = index;
        activity.avatarView.setImageResource(AppConfig.ICON_RES_IDS[index]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_regist_and_login);
        viewPager = (ViewPager) findViewById(R.id.pager);

        AutoScrollTimer mAutoScrollTimer = new AutoScrollTimer(this);
        mAutoScrollTimer.setScrollDuration(1000);

        mAutoScrollTimer.attach(viewPager);

        PagerAdapter pagerAdapter = new RegistPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
        backText = (TextView) findViewById(R.id.tv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getResources().getString(R.string.btn_text_login));
        registButton = (FrameLayout) findViewById(R.id.btn_regist);
        avatarView = (CircleImageView) findViewById(R.id.avatar_new);
        backgroundImage = (ImageView) findViewById(R.id.background_image);

        // The image is twice the screen width so onPageScrolled can slide it left by up to one
        // screen, showing its left half at page 0 and its right half at page 1.
        ViewGroup.LayoutParams layoutParams = backgroundImage.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        backgroundImage.setLayoutParams(layoutParams);
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundImage.setImageResource(R.drawable.pic_reg_bg);
        // Page 0's disabled state is set here because setCurrentItem(0) on a fresh pager does not
        // call onPageSelected.
        registButton.setEnabled(false);
        avatarView.setClickable(false);

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        tabIndex = UserAccount.getInstance().uid;
        if (userType == 1) {
            titleString = "用户中心";
        }

        fromWhere = this.getIntent().getIntExtra("fromWhere", 0);// 0为正常进入，不为0表示由其他模块跳入
        initialPage = getIntent().getIntExtra("toDest",0);

        bottomLayout.setOnClickListener(this);

        // Registered before setCurrentItem so that a non-zero initialPage goes through
        // onPageSelected and gets its title and button state.
        viewPager.setOnPageChangeListener(this);
        registButton.setOnClickListener(this);
        backText.setOnClickListener(this);

        viewPager.setCurrentItem(initialPage);

        // Replaces the listener set above, so taps on registButton go to AvatarClickListener and
        // never reach onClick.
        registButton.setOnClickListener(new AvatarClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_back == v.getId()) {
            // With fromWhere 0 the result carries the isClose and login_success extras; otherwise
            // only code 3 is returned.
            if (fromWhere == 0) {
                closeWithResult();
            } else {
                setResult(3);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 3 with no data intent, then the default back handling.
        setResult(3);
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (fromWhere == 0) {
                    closeWithResult();
                } else {
                    setResult(3);
                    finish();
                }
                break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public final ViewPager getViewPager() {
        return viewPager;
    }

    private ViewPager viewPager;
    private RelativeLayout bottomLayout;
    private TextView backText;
    private TextView titleText;
    private ImageView backgroundImage;
    private float screenWidth;
    private int initialPage = 0;

    public Bitmap avatarBitmap;

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Pixel shift within the current page, rounded to the nearest pixel; for example,
        // screenWidth 1080 at offset 0.25 gives 270.
        int translate = (int) (screenWidth * positionOffset + 0.5f);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImage.getLayoutParams();
        // Adds the whole pages already passed: position 0 with offset 0.25 gives leftMargin -270,
        // and position 1 with offset 0 gives -1080. The FrameLayout cast requires the image's
        // parent to be a FrameLayout.
        layoutParams.leftMargin = -(int) (translate + screenWidth * position + 0.5f);
        backgroundImage.setLayoutParams(layoutParams);

        // Alpha falls from 1 to 0 over the first half of a swipe and climbs back to 1 over the
        // second; offsets 0.25 and 0.75 both give 0.5, and 0.5 gives 0.
        if (positionOffset > 0.5) {
            registButton.setAlpha((float) ((positionOffset - 0.5) * 2));
        } else {
            registButton.setAlpha(1 - positionOffset * 2);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;

        if (position == 0) {
            titleText.setText(getResources().getString(R.string.btn_text_login));
            registButton.setBackgroundResource(R.drawable.hot_gray);
            registButton.setClickable(false);
            registButton.setEnabled(false);

            String[] registInfoArray = SetPreferences.getRegistration();
            // Both entries must be non-empty. The pair is cleared before fillAndLogin, so it is
            // used at most once; if key 0 holds no fragment yet, the pair is still cleared and
            // nothing logs in.
            if (!TextUtils.isEmpty(registInfoArray[0]) && !TextUtils.isEmpty(registInfoArray[1])) {
                SetPreferences.saveRegistration("","");
                LoginFragment loginFragment = (LoginFragment) fragments.get(0);
                if (loginFragment != null) {
                    loginFragment.fillAndLogin(registInfoArray[0], registInfoArray[1]);
                }
            }
        } else {
            titleText.setText(getResources().getString(R.string.btn_text_regist));

            registButton.setBackgroundResource(R.drawable.activity_cyjx_login_bg);
            registButton.setClickable(true);
            registButton.setEnabled(true);
        }
    }

    private void closeWithResult() {
        // Reuses the launching intent as the result data, so the caller gets back its own extras
        // plus isClose and login_success; the transition is overridden right after finish.
        Intent intent = getIntent();
        intent.putExtra("isClose", true);
        intent.putExtra("login_success", loginSuccess);
        setResult(3, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request that returns RESULT_OK is treated as an image pick: its data URI goes as a
        // string to CropAvatarActivity with type 1 under request code 2.
        if (Activity.RESULT_OK == resultCode) {
            Uri uri = data.getData();

            Intent intent = new Intent(this, CropAvatarActivity.class);
            intent.putExtra("uri", uri.toString());
            intent.putExtra("type", 1);
            startActivityForResult(intent, 2);
        } else if (99 == resultCode) {

            // Loads the file as a file-scheme URI with the C options and reports to
            // RegistImageLoadingListener.
            UMImageLoader.getInstance().loadImage(
                    ImageDownloader.Scheme.FILE.wrap(AndroidUtil.getAvatarDir() + File.separator + "register.png"),
                    DisplayImageOptionsUtils.getInstance().getOptionsC(), new RegistImageLoadingListener(this));

        }

        super.onActivityResult(requestCode, resultCode, data);
    }


}
