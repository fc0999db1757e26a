/*
 * Sizes and positions every view of this splash page from a 720 by 1280 reference layout, then
 * plays a timed intro once per laid-out view. The generated subclass fills the view fields and
 * lists, then calls layoutViews, which stores the screen ratios, sets each view's layout params
 * and builds the shared animations. onStart starts the slogan collapse and posts delayed steps on
 * the clouds and the logo, while two handlers built in the constructor pass their messages to
 * callback objects. onDestroy empties both handler queues, and navigateToNext hands control back
 * to the host SplashActivity.
 */
package com.dorvilin.cyjx.market.view.fragment.splash;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.util.FileUtils;
import com.dorvilin.cyjx.market.view.SplashActivity;
import com.dorvilin.cyjx.market.view.widget.VerticalProgressBar;

import java.util.List;

/**
 * 启动页面
 */
public class SplashFragmentFive extends Fragment {

    /**
     * The generated subclass assigns these views and fills the four lists from layout IDs before
     * layoutViews runs. Each list's order must match the size and margin tables there, and
     * layoutViews reads fixed counts: four birds, three leaves, three clouds and two stars.
     */
    View ringView;
    VerticalProgressBar progressBar;
    View pulseView;
    ImageView logoView;
    ImageView footerImage;
    View glowView;
    ImageView centerView;
    List<ImageView> birdImages;
    List<ImageView> leafImages;
    List<ImageView> cloudImages;
    List<ImageView> starImages;
    TextView sloganText;

    private int screenWidth;
    private int screenHeight;



    /**
     * Passed to progressBar.setMax in layoutViews.
     */
    private final int maxProgress = 50;
    /**
     * Both handlers are created in the constructor with Handler(Callback), so they run on the
     * looper of the thread that builds the fragment; onDestroy removes everything still queued on
     * them.
     */
    Handler animHandler;

    private final int stateIdle = 0;
    private final int stateLoop = 1;
    private final int stateFinish = 2;
    Handler timerHandler;


    /**
     * scale is screen height over 1280 and widthScale is screen width over 720; sizes and top
     * margins use scale, and left margins use widthScale.
     */
    private float scale;
    private float widthScale;

    /**
     * Built in layoutViews and started by onStart on the slogan, so layoutViews must have run
     * before the first onStart.
     */
    private Animation zoomAnimation;

    Animation slideAnimation;
    Animation popAnimation;
    Animation shrinkAnimation;
    AnimationSet fadeSet;

    boolean animationDone = false;

    /**
     * Set by onStart so the intro does not replay on every start; layoutViews clears it, so a
     * freshly laid-out view plays the intro again.
     */
    private boolean sequenceStarted = false;

    /**
     * Initialize a splash fragment that shows various animations.
     */
    public SplashFragmentFive() {
        // Each handler passes its messages to a callback object that is built with this fragment.
        animHandler = new Handler(new FiveAnimHandlerCallback(this));

        timerHandler = new Handler(new FiveTimerHandlerCallback(this));

    }

    @Override
    public void onStart() {
        // Later starts, such as a return from the background, only call through to the superclass.
        if (sequenceStarted) {
            super.onStart();
            return;
        }
        sequenceStarted = true;
        // The slogan collapses over 1500 ms; its listener is attached in layoutViews.
        sloganText.startAnimation(zoomAnimation);

        // Steps are posted on the cloud views themselves at 2000, 2300 and 2600 ms, 300 ms apart,
        // using indices 0 to 2, so the list needs all three clouds.
        cloudImages.get(0).postDelayed(new FirstStepRunnable(this), 2000);
        cloudImages.get(1).postDelayed(new SecondStepRunnable(this), 2300);
        cloudImages.get(2).postDelayed(new ThirdStepRunnable(this), 2600);

        // Posted at 2600 ms, the same delay as the third cloud step.
        logoView.postDelayed(new LogoDelayRunnable(this), 2600);

        super.onStart();
    }

    final void layoutViews() {
        // The call with true fills the width and the call with false fills the height.
        screenWidth = FileUtils.getScreenSize(getActivity(), true);
        screenHeight = FileUtils.getScreenSize(getActivity(), false);
        // Example: a 540 by 960 screen gives scale 0.75 and widthScale 0.75; a 720 by 1280 screen
        // gives 1 and 1.
        scale = screenHeight * 1.0f / 1280;
        widthScale = screenWidth * 1.0f / 720;

        // 品牌名称
        {
            // The logo spans the full width; its height and top margin follow the height ratio
            // only, for example 339 px high with a 235 px top margin at scale 1.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) (339 * scale));
            layoutParams.setMargins(0, (int) (235 * scale), 0, 0);
            logoView.setLayoutParams(layoutParams);
        }

        // The larger of the two ratios sizes the progress bar and the views stacked with it; the
        // next block may change this value before the ring, glow, pulse and center views read it.
        float widthHeightScale = Math.max(scale, widthScale);

        // 进度条
        {
            progressBar.setMax(maxProgress);
            int width;
            int height;
            int margin = (int) (795 * scale);

            RelativeLayout.LayoutParams layoutParams = null;
            // Below the reference size, 0.1 is added for the bar's own size and setScale, and the
            // result is then squared for every later view. Example at 540 by 960: 0.75 becomes
            // 0.85, the bar is 293 by 317 px with setScale(0.85), and the later views get 0.7225.
            if (widthHeightScale < 1) {
                widthHeightScale += 0.1f;
                width = (int) (345 * widthHeightScale);
                height = (int) (373 * widthHeightScale);
                layoutParams = new RelativeLayout.LayoutParams(width, height);
                progressBar.setScale(widthHeightScale, widthHeightScale);
                widthHeightScale *= widthHeightScale;
            } else {
                width = (int) (345 * widthHeightScale);
                height = (int) (373 * widthHeightScale);
                layoutParams = new RelativeLayout.LayoutParams(width, height);
            }

            // 居中位置按调整后的比例计算
            int left = (int) (screenWidth - 345 * widthHeightScale) / 2;
            layoutParams.setMargins(left, margin, 0, 0);
            progressBar.setLayoutParams(layoutParams);
        }



        // 启动页面的圆环
        {
            // Uses the same box and top margin as the progress bar, but with the ratio as the bar
            // block left it, for example 249 by 269 px at 0.7225.
            int width = (int) (345 * widthHeightScale);
            int height = (int) (373 * widthHeightScale);
            int margin = (int) (795 * scale);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            int left = (int) (screenWidth - 345 * widthHeightScale) / 2;
            layoutParams.setMargins(left, margin, 0, 0);
            ringView.setLayoutParams(layoutParams);
        }

        // 发光的那块图片
        {
            // No margins or rules are set for the glow and pulse views, so these new params
            // replace any placement the layout file gave them.
            int width = (int) (345 * widthHeightScale);
            int height = (int) (343 * widthHeightScale);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            glowView.setLayoutParams(layoutParams);
        }
        // 脉冲那块
        {
            int width = (int) (345 * widthHeightScale);
            int height = (int) (373 * widthHeightScale);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            pulseView.setLayoutParams(layoutParams);
        }

        // 中间的图片
        {
            // The center image is 159 by 160 reference units, centred horizontally with the same
            // cast-then-halve arithmetic, with a top margin of 885 times scale, 90 units below the
            // ring's 795.
            int width = (int) (159 * widthHeightScale);
            int height = (int) (160 * widthHeightScale);
            int margin = (int) (885 * scale);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            int left = (int) (screenWidth - 159 * widthHeightScale) / 2;
            layoutParams.setMargins(left, margin, 0, 0);
            centerView.setLayoutParams(layoutParams);
        }

        // 一排图片
        {
            // Each pair is a reference width and height, and both are multiplied by scale so the
            // shape is kept. Left uses widthScale and top uses scale. Example at 1080 by 1920,
            // with both ratios 1.5: the first bird becomes 112 by 78 px at left 690, top 1635.
            int[] sizes = new int[] {
                    // width, height
                    75, 52,
                    106, 89,
                    76, 46,
                    116, 71};

            int[] margins = new int[] {
                    // left, top
                    460, 1090,
                    520, 1095,
                    235, 1085,
                    290, 1060};

            // Reads indices 0 to 3, so birdImages must hold four views or get throws.
            for (int i = 0; i < 4; i++) {
                ImageView v = birdImages.get(i);
                int width = (int) (sizes[2 * i] * scale);
                int height = (int) (sizes[2 * i + 1] * scale);
                int left = (int) (margins[2 * i] * widthScale);
                int top = (int) (margins[2 * i + 1] * scale);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.setMargins(left, top, 0, 0);
                v.setLayoutParams(layoutParams);
            }
        }

        // 树叶
        {
            int[] sizes = new int[] {
                    // width, height
                    31, 45,
                    36, 37,
                    54, 67};

            int[] margins = new int[] {
                    // left, top
                    200, 1090,
                    70, 1205,
                    143, 1132};

            // Same scheme as the birds, with three leaves; the cloud and star blocks below follow
            // it with three and two entries.
            for (int i = 0; i < 3; i++) {
                ImageView v = leafImages.get(i);
                int width = (int) (sizes[2 * i] * scale);
                int height = (int) (sizes[2 * i + 1] * scale);
                int left = (int) (margins[2 * i] * widthScale);
                int top = (int) (margins[2 * i + 1] * scale);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.setMargins(left, top, 0, 0);
                v.setLayoutParams(layoutParams);
            }
        }

        // 云朵
        {
            int[] sizes = new int[] {
                    // width, height
                    91, 48,
                    114, 62,
                    91, 48};

            int[] margins = new int[] {
                    // left, top
                    200, 717,
                    490, 575,
                    75, 260};

            // Indices 0 to 2 here are the same cloud views that onStart posts its three timed
            // steps on.
            for (int i = 0; i < 3; i++) {
                ImageView v = cloudImages.get(i);
                int width = (int) (sizes[2 * i] * scale);
                int height = (int) (sizes[2 * i + 1] * scale);
                int left = (int) (margins[2 * i] * widthScale);
                int top = (int) (margins[2 * i + 1] * scale);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.setMargins(left, top, 0, 0);
                v.setLayoutParams(layoutParams);
            }
        }

        // 星星
        {
            int[] sizes = new int[] {
                    // width, height
                    73, 41,
                    73, 36};

            int[] margins = new int[] {
                    // left, top
                    465, 1130,
                    423, 1135};

            for (int i = 0; i < 2; i++) {
                ImageView v = starImages.get(i);
                int width = (int) (sizes[2 * i] * scale);
                int height = (int) (sizes[2 * i + 1] * scale);
                int left = (int) (margins[2 * i] * widthScale);
                int top = (int) (margins[2 * i + 1] * scale);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.setMargins(left, top, 0, 0);
                v.setLayoutParams(layoutParams);
            }
        }

        // 底部的图片
        {
            // The footer's width and height follow scale and its left margin follows widthScale.
            // It is pinned to the parent bottom with a 15 dp bottom margin converted by
            // FileUtils.dipToPx, so no top margin is needed.
            int width = (int) (163 * scale);
            int height = (int) (74 * scale);
            int left = (int) (481 * widthScale);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.setMargins(left, 0, 0, FileUtils.dipToPx(getActivity(), 15f));
            footerImage.setLayoutParams(layoutParams);
        }

        // 动画
        {
            // Y scale goes from 1 to 0 around a pivot one view-height above the view's top (pivot
            // Y of -1 relative to self), so the text squashes upward toward that point; fill-after
            // keeps it collapsed.
            zoomAnimation = new ScaleAnimation(1, 1, 1, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, -1);
            zoomAnimation.setFillAfter(true);
            zoomAnimation.setDuration(1500);
            zoomAnimation.setAnimationListener(new ZoomAnimationListener(this));
            // Clearing the flag here lets onStart replay the intro each time the view is rebuilt
            // and laid out again.
            sequenceStarted = false;
        }


        {
            // Slides up from 70 percent of its own height below its place to its place in 300 ms.
            slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0.7f, Animation.RELATIVE_TO_SELF, 0);
            slideAnimation.setDuration(300);


            // Both grow from 20 percent to full size in 300 ms; pop grows from the centre, and
            // shrink grows from the bottom edge because its Y pivot is 1.
            popAnimation = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            popAnimation.setDuration(300);

            shrinkAnimation = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
            shrinkAnimation.setDuration(300);


            // true makes the children share one interpolator, so the grow from zero and the
            // fade-in stay in step over the same 1000 ms.
            fadeSet = new AnimationSet(true);
            Animation scale = new ScaleAnimation(0.0f, 1f, 0.0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(1000);
            Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(1000);

            fadeSet.addAnimation(scale);
            fadeSet.addAnimation(fadeIn);

        }
    }

    // 0: 无限旋转, 1: 循环缩放, 2: 弹出
    AnimationSet buildAnimationSet(int type) {
        // false lets each child keep its own interpolator and repeat settings; each call builds a
        // new set, so views never share one instance.
        AnimationSet animationSet = new AnimationSet(false);

        switch (type) {
            case 0: {
                // One full turn every 10 s about the centre, restarting with a linear interpolator
                // so the speed stays even across the wrap.
                Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setInterpolator(new LinearInterpolator());
                rotate.setRepeatMode(Animation.RESTART);
                rotate.setFillAfter(true);
                rotate.setDuration(10000);
                animationSet.addAnimation(rotate);
            }
            break;

            case 1: {
                // Breathes between 95 and 105 percent, reversing every 500 ms without end.
                Animation first = new ScaleAnimation(0.95f, 1.05f, 0.95f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                first.setDuration(500);
                first.setRepeatCount(Animation.INFINITE);
                first.setRepeatMode(Animation.REVERSE);
                animationSet.addAnimation(first);
            }
            break;

            case 2: {
                // Overshoot, then settle: 0.5 to 1.2 over 200 ms, then a second scale to 1/1.2
                // from 200 to 300 ms. The two multiply, so the end size is 1.2 times 1/1.2, which
                // is full size.
                Animation first = new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                first.setDuration(200);
                Animation second = new ScaleAnimation(1.0f, 1.0f / 1.2f, 1.0f, 1.0f / 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                second.setDuration(100);
                second.setStartOffset(200);
                animationSet.addAnimation(first);
                animationSet.addAnimation(second);
            }
            break;

            // Any other type returns an empty set that still has fill-after set.
            default:
                break;
        }

        animationSet.setFillAfter(true);
        return animationSet;
    }

    /**
     * The host must be a SplashActivity, or the cast throws ClassCastException.
     */
    final void navigateToNext() {
        ((SplashActivity) getActivity()).showNext();
    }

    @Override
    public void onDestroy () {
        // A null token removes every pending message and callback on each handler, so nothing
        // queued on them is delivered after destruction.
        timerHandler.removeCallbacksAndMessages(null);
        animHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }
}
