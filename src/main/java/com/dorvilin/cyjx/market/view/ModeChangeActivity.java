/*
 * Lets the user preview two profile display modes over a skin image and save one of them. onCreate
 * resolves the skin URL from the intent, or from a local skin.png, fills both previews with the
 * account's avatar, nickname and signature, and simulates a click on the option that matches
 * styleId. onClick swaps the option highlights and cross-fades the two panels, clearing
 * readyToSwitch and posting a runnable 250 ms later. Confirm saves the skin URL, mode and type
 * through PersonalStateManager, applies them, returns result code 88, posts a LoginEvent and
 * finishes.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.PersonalStateManager;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.DisplayImageOptionsUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.event.LoginEvent;

import java.io.File;

import org.simple.eventbus.EventBus;

public class ModeChangeActivity extends Activity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView confirmButton;
    private View firstOption;
    private View secondOption;
    private ImageView firstOptionBackground;
    private ImageView secondOptionBackground;
    private ImageView firstOptionIcon;
    private ImageView secondOptionIcon;
    private ImageView firstPreview;
    private TextView firstSubtitle;
    private TextView firstTitle;
    private ImageView secondPreview;
    private TextView secondTitle;
    private TextView secondSubtitle;
    private RelativeLayout firstPanel;
    private RelativeLayout secondPanel;

    private View extraPanel;
    ImageView skinView;
    /**
     * When non-null, loadSkinImage shows this drawable directly instead of starting another load.
     */
    Drawable skinDrawable;

    /**
     * Read from the intent extra "type" (default 2) and passed unchanged to saveSkin.
     */
    private int skinType;
    /**
     * Starts at 1, so when styleId is 1 the simulated click on the first option fails the check 1
     * != selectedMode and changes nothing. When styleId is 2, the second option's branch runs.
     */
    int selectedMode = 1;
    /**
     * While false, clicks on either option are ignored; it is cleared at the start of each switch.
     */
    boolean readyToSwitch = true;

    private UMImageLoader imageLoader = UMImageLoader.getInstance();
    private UserAccount appModel = UserAccount.getInstance();
    // 显示图片时的一些设置
    private DisplayImageOptions displayOptions = DisplayImageOptionsUtils.getInstance().getOptionsC();

    private String skinUrl = "";
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout._activity_mode_change);
        Intent intent = this.getIntent();
        this.skinUrl = intent.getStringExtra("skinurl");
        // A missing or empty extra falls back to skin.png in the avatar directory, wrapped as a
        // file URI so the image loader can read it.
        if (TextUtils.isEmpty(this.skinUrl)) {
            this.skinUrl = ImageDownloader.Scheme.FILE.wrap(
                    AndroidUtil.getAvatarDir() + File.separator + "skin.png");
        }

        // The "http" prefix also matches https URLs.
        if (this.skinUrl.startsWith("http")) {
            this.displayOptions = DisplayImageOptionsUtils.getInstance().getOptionsB();
        }
        this.skinType = intent.getIntExtra("type", 2);

        this.backButton = (ImageView)this.findViewById(R.id.img_back);
        this.confirmButton = (ImageView)this.findViewById(R.id.button_confirm);
        this.firstOption = this.findViewById(R.id.first_option);
        this.secondOption = this.findViewById(R.id.second_option);

        this.firstOptionBackground = (ImageView)this.findViewById(R.id.first_option_background);
        this.secondOptionBackground = (ImageView)this.findViewById(R.id.second_option_background);

        this.firstOptionIcon = (ImageView)this.findViewById(R.id.first_option_indicator);
        this.secondOptionIcon = (ImageView)this.findViewById(R.id.second_option_indicator);

        this.firstPreview = (ImageView)this.findViewById(R.id.img_avatar1);
        this.secondPreview = (ImageView)this.findViewById(R.id.img_avatar2);

        this.firstTitle = (TextView)this.findViewById(R.id.tv_user_name);
        this.firstSubtitle = (TextView)this.findViewById(R.id.text_view_signature);
        this.secondTitle = (TextView)this.findViewById(R.id.first_text_view);
        this.secondSubtitle = (TextView)this.findViewById(R.id.second_text_view);

        this.extraPanel = this.findViewById(R.id.second_comment_holder);
        this.skinView = (ImageView)this.findViewById(R.id.image_holder);
        this.secondPanel = (RelativeLayout)this.findViewById(R.id.first_option_container);
        this.firstPanel = (RelativeLayout)this.findViewById(R.id.comment_holder);

        // This panel is shown only while the second mode is being previewed.
        this.extraPanel.setVisibility(View.GONE);
        this.backButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.firstOption.setOnClickListener(this);
        this.secondOption.setOnClickListener(this);

        this.loadSkinImage();
        this.imageLoader.displayWithOptions(this.skinUrl, this.skinView, this.displayOptions);
        this.imageLoader.display(this.appModel.avatarUrl, this.firstPreview);
        this.imageLoader.display(this.appModel.avatarUrl, this.secondPreview);

        this.firstTitle.setText(this.appModel.nickName);
        this.secondTitle.setText(this.appModel.nickName);
        this.firstSubtitle.setText(this.appModel.signature);
        this.secondSubtitle.setText(this.appModel.signature);

        // Any styleId other than 1 or 2 selects no option, and selectedMode stays 1.
        if (1 == this.appModel.styleId) {
            this.firstOption.performClick();
        } else if (2 == this.appModel.styleId) {
            this.secondOption.performClick();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (R.id.first_option == id) {
            // The switch runs only when this mode is not already selected and no other switch is
            // in progress.
            if (1 != this.selectedMode && this.readyToSwitch) {
                this.firstOptionBackground.setBackgroundColor(Color.parseColor("#3077E3"));
                this.firstOptionIcon.setVisibility(View.VISIBLE);
                this.secondOptionBackground.setBackgroundResource(R.drawable.theme_bg);
                this.secondOptionIcon.setVisibility(View.GONE);

                this.readyToSwitch = false;
                // The runnable is posted 250 ms later, after the 200 ms fades have finished.
                this.firstTitle.postDelayed(new ModeOneRunnable(this), 250L);

                this.firstPanel.startAnimation(this.getFadeOutAnimation());
                this.secondPanel.startAnimation(this.getFadeInAnimation());
                this.extraPanel.setVisibility(View.GONE);
                this.imageLoader.displayWithOptions(this.skinUrl, this.skinView, this.displayOptions);
            }
        } else if (R.id.second_option == id) {
            if (2 != this.selectedMode && this.readyToSwitch) {
                this.secondOptionBackground.setBackgroundColor(Color.parseColor("#3077E3"));
                this.secondOptionIcon.setVisibility(View.VISIBLE);
                this.firstOptionBackground.setBackgroundResource(R.drawable.theme_bg);
                this.firstOptionIcon.setVisibility(View.GONE);

                this.readyToSwitch = false;
                this.firstTitle.postDelayed(new ModeTwoRunnable(this), 250L);
                this.secondPanel.startAnimation(this.getFadeOutAnimation());
                // The first panel is made visible before it fades in because it may have been left
                // hidden.
                this.firstPanel.setVisibility(View.VISIBLE);
                this.firstPanel.startAnimation(this.getFadeInAnimation());
                this.extraPanel.setVisibility(View.VISIBLE);
                this.loadSkinImage();
            }
        } else if (R.id.img_back == id) {
            this.finish();
        } else if (R.id.button_confirm == id) {
            PersonalStateManager stateManager = PersonalStateManager.getInstance();
            // The saved URL may be the local file fallback built in onCreate.
            stateManager.saveSkin(this.skinUrl, this.selectedMode, this.skinType);
            stateManager.applySkin();
            // 88 is this screen's own result code, which the caller can compare against.
            this.setResult(88);
            EventBus.getDefault().post(new LoginEvent(true));
            this.finish();
        }

    }

    /**
     * Created on first use and then reused. fillAfter keeps the final alpha, so a panel that faded
     * out stays invisible once the animation ends.
     */
    private Animation getFadeInAnimation() {
        if (this.fadeInAnimation == null) {
            this.fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            this.fadeInAnimation.setDuration(200L);
            this.fadeInAnimation.setFillAfter(true);
        }

        return this.fadeInAnimation;
    }

    private Animation getFadeOutAnimation() {
        if (this.fadeOutAnimation == null) {
            this.fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            this.fadeOutAnimation.setDuration(200L);
            this.fadeOutAnimation.setFillAfter(true);
            this.fadeOutAnimation.setFillAfter(true);
        }
        return this.fadeOutAnimation;
    }

    /**
     * The first call starts a 300x300 load through AvatarLoadListener; later calls reuse
     * skinDrawable when it has been set.
     */
    private void loadSkinImage() {
        if (this.skinDrawable == null) {
            this.imageLoader.loadImage(this.skinUrl, new ImageSize(300, 300),
                    this.displayOptions, new AvatarLoadListener(this));
        } else {
            this.skinView.setImageDrawable(this.skinDrawable);
        }
    }

}
