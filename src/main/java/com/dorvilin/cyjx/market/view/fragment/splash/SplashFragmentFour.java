/*
 * Lays out and animates a splash page built from a header, four side icons, a left image, a bottom
 * image, a progress bar and a shadow bar. layoutViews, called by the generated subclass once the
 * views are bound, scales reference sizes to the screen, treating only 360/665 of the screen
 * height as the design area. onStart then plays the header entry and sends handler message 0 after
 * 1000 ms. It also pops the side icons in one by one, pops the left image at 3000 ms and posts a
 * bottom image step at 1500 ms, all once per laid-out view. onDestroy clears the handler queue.
 */
package com.dorvilin.cyjx.market.view.fragment.splash;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.util.FileUtils;
import com.dorvilin.cyjx.market.view.widget.VerticalProgressBar;

import java.util.List;

/**
 * 启动页面
 */
public class SplashFragmentFour extends Fragment {

    ImageView headerImage;

    ImageView leftImage;

    ImageView bottomImage;

    VerticalProgressBar progressBar;

    ImageView shadowBar;

    /**
     * Filled by the generated subclass in icon ID order; layoutViews reads exactly four entries.
     */
    List<ImageView> sideImages;

    private int screenWidth;
    private int screenHeight;

    private float scale;
    private float widthScale;



    /**
     * Created in the constructor on the looper of the thread that builds the fragment; its
     * messages go to a callback object built with this fragment.
     */
    Handler animHandler;

    private final int stateIdle = 0;
    private final int stateShow = 1;
    private final int stateHide = 2;

    private final int maxProgress = 100;

    /**
     * Initialize a splash fragment that shows various animations.
     */
    public SplashFragmentFour() {
        animHandler = new Handler(new FourAnimHandlerCallback(this));
    }

    /**
     * Cleared by layoutViews and set by onStart, so the entry sequence runs once for each laid-out
     * view, and later starts only call through.
     */
    private boolean sequenceStarted = false;

    final void layoutViews() {
        sequenceStarted = false;
        screenWidth = FileUtils.getScreenSize(getActivity(), true);
        screenHeight = FileUtils.getScreenSize(getActivity(), false);
        // 按 360/665 的比例缩小可用高度
        screenHeight = screenHeight * 360 / 665;
        scale = screenHeight * 1.0f / 693;
        widthScale = screenWidth * 1.0f / 720;

        // 贴边的图标
        {
            // Each pair is a reference width and height scaled by scale on both axes; left uses
            // widthScale and top uses scale. Example at 720 by 1280: the first icon is 95 by 184
            // px at left 445, top 99.
            int[] sizes = new int[]{
                    // width, height
                    96, 185,
                    67, 124,
                    97, 176,
                    83, 157};

            int[] margins = new int[]{
                    // left, top
                    445, 100,
                    355, 305,
                    143, 227,
                    263, 76};

            for (int i = 0; i < 4; i++) {
                ImageView v = sideImages.get(i);
                int width = (int) (sizes[2 * i] * scale);
                int height = (int) (sizes[2 * i + 1] * scale);
                int left = (int) (margins[2 * i] * widthScale);
                int top = (int) (margins[2 * i + 1] * scale);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.setMargins(left, top, 0, 0);
                v.setLayoutParams(layoutParams);
            }
        }

        // 标题
        {
            // Full-width header, 168 reference units high with a 136-unit top margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) (168 * scale));
            layoutParams.setMargins(0, (int) (136 * scale), 0, 0);
            headerImage.setLayoutParams(layoutParams);
        }

        // 左侧图片
        {
            int width = (int) (123 * scale);
            int height = (int) (93 * scale);
            int left = (int) (65 * widthScale);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            // Only a left margin is set here, with no top margin or layout rule.
            layoutParams.setMargins(left, 0, 0, 0);
            leftImage.setLayoutParams(layoutParams);
        }

        // 下方的图片
        {
            int width = (int) (112 * scale);
            int height = (int) (70 * scale);
            int left = (int) (497 * widthScale);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.setMargins(left, (int) (433 * scale), 0, 0);
            bottomImage.setLayoutParams(layoutParams);
        }

        float widthHeightScale = Math.max(scale, widthScale);

        // 进度条
        {
            RelativeLayout.LayoutParams layoutParams = null;

            // Below the reference size, 0.1 is added for the bar's size and setScale, and the
            // result is squared for the shadow bar. Example at 540 by 960: the usable height is
            // 519, scale is about 0.749, and widthScale 0.75 wins. It becomes 0.85, giving a 124
            // by 113 px bar, and then 0.7225, giving a 377 by 32 px shadow.
            if (widthHeightScale < 1) {
                widthHeightScale += 0.1f;
                layoutParams = new RelativeLayout.LayoutParams(
                        (int) (146 * widthHeightScale), (int) (133 * widthHeightScale));

                progressBar.setScale(widthHeightScale, widthHeightScale);
                widthHeightScale *= widthHeightScale;
            } else {
                layoutParams = new RelativeLayout.LayoutParams(
                        (int) (146 * widthHeightScale), (int) (133 * widthHeightScale));
            }

            progressBar.setMax(maxProgress);

            // The bar's left and top margins follow the two plain ratios, so only its size tracks
            // the adjusted value.
            layoutParams.setMargins((int) (106 * widthScale), (int) (504 * scale), 0, 0);
            progressBar.setLayoutParams(layoutParams);
        }

        // 阴影条
        {
            int width = (int) (522 * widthHeightScale);
            int height = (int) (45 * widthHeightScale);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            // Placed 88 adjusted units below the progress bar's top, for example at 591 px on 720
            // by 1280, where 504 times 0.9986 plus 88 is 591.3.
            layoutParams.setMargins((int) (106 * widthScale), (int) (504 * scale + 88 * widthHeightScale), 0, 0);
            shadowBar.setLayoutParams(layoutParams);
        }

    }



    @Override
    public void onStart() {
        if (sequenceStarted) {
            super.onStart();
            return;
        }
        sequenceStarted = true;
        {
            // The header fades in while rising one own-height; message 0 reaches the handler
            // callback after 1000 ms, when that entry ends.
            headerImage.startAnimation(buildAnimationSet(0));
            animHandler.sendEmptyMessageDelayed(0, 1000);
        }

        for (int i = 0; i < sideImages.size(); i++) {
            AnimationSet showAnimation = buildAnimationSet(1);
            // Icon i starts at 1500 + 300 × (i + 1) ms, that is 1800, 2100, 2400 and 2700 ms, and
            // its runnable is posted for the same moment.
            showAnimation.setStartOffset(1500 + 300 * (i + 1));
            sideImages.get(i).postDelayed(new SideImageRunnable(this, i), 1500 + 300 * (i + 1));
            sideImages.get(i).startAnimation(showAnimation);
        }

        {
            AnimationSet showAnimation = buildAnimationSet(1);
            // The left image pops at 3000 ms, just as the last icon's 300 ms pop, started at 2700
            // ms, ends.
            showAnimation.setStartOffset(3000);
            leftImage.postDelayed(new LeftImageRunnable(this), 3000);
            leftImage.startAnimation(showAnimation);
        }

        bottomImage.postDelayed(new BottomImageRunnable(this), 1500);

        super.onStart();
    }

    /**
     * A static builder that makes a new set on each call: 0 is the header's fade and rise, 1 an
     * overshoot pop and 2 a two-step move; fill-after keeps the end state. Only types 0 to 2 are
     * handled, and any other value leaves both animations null.
     */
    static AnimationSet buildAnimationSet(int type) {
        Animation first = null;
        Animation second = null;
        AnimationSet animationSet = new AnimationSet(false);

        switch (type) {
            case 0: {
                first = new AlphaAnimation(0, 1);
                first.setDuration(1000);
                second = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
                second.setDuration(1000);
            }
            break;

            case 1: {
                // 0.5 to 1.2 in 200 ms, then 1 to 1/1.2 from 200 to 300 ms; the scales multiply,
                // so the view ends at full size.
                first = new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                first.setDuration(200);

                second = new ScaleAnimation(1.0f, 1.0f / 1.2f, 1.0f, 1.0f / 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                second.setDuration(100);
                second.setStartOffset(200);
            }
            break;

            case 2: {
                // Two 1500 ms moves given in fractions of the view's own size, the second offset
                // by 1500 ms so it follows the first, for 3000 ms in total.
                first = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.25f);
                first.setDuration(1500);

                second = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.25f,
                        Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0);
                second.setDuration(1500);
                second.setStartOffset(1500);
            }
            break;
        }

        animationSet.addAnimation(first);
        animationSet.addAnimation(second);
        animationSet.setFillAfter(true);

        return animationSet;
    }




    @Override
    public void onDestroy () {
        // Removes every pending message and callback on the handler so that none arrives after
        // destruction.
        animHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }


}
