/*
 * Lays out a splash screen of one logo, three labels and six images, scaled from a 720 by 693
 * design grid to the device, and starts its animation sequence. layoutViews sizes and places every
 * view and re-arms the start flag. The first onStart after that fades and slides the logo in, then
 * after 500 ms posts a SplashStartRunnable on the image at currentIndex. createAnimation builds
 * the sets for each mode, and the two scale modes report their end, with their mode, through
 * AnimationEndListener. Messages for the fragment go through a Handler built with
 * SplashHandlerCallback, and onDestroy clears them.
 */
package com.dorvilin.cyjx.market.view.fragment.splash;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvilin.cyjx.market.util.ScreenUtils;

import java.util.List;

public class SplashFragmentTwo extends Fragment {

    ImageView logoView;

    List<ImageView> labelViews;

    /**
     * layoutViews reads fixed indices 0 to 5 and onStart reads currentIndex, so this list must
     * hold all six images before either runs.
     */
    List<ImageView> animatedImages;

    private int screenWidth;
    private int screenHeight;
    private float scaleX;
    private float scaleY;

    /**
     * The mode fields are final ints with constant initialisers, which makes them compile-time
     * constants, as the case labels in createAnimation require.
     */
    int phase;
    final private int modeScaleIn = 0;
    final private int modeFadeIn = 1;
    final private int modeScaleOut = 2;
    /**
     * Index into animatedImages of the view that carries the delayed start runnable; it defaults
     * to 0.
     */
    int currentIndex;

    private boolean sequenceStarted = false;

    final void layoutViews() {
        // Clearing the flag lets the next onStart replay the sequence for the views just laid out.
        sequenceStarted = false;

        screenWidth = ScreenUtils.getScreenDimension(getActivity(), true);
        screenHeight = ScreenUtils.getScreenDimension(getActivity(), false);
        // Only the top 360/665 of the screen height is used as the layout area; for example 1920 *
        // 360 / 665 gives 1039 in integer arithmetic.
        screenHeight = screenHeight * 360 / 665;
        scaleY = 1.0f * screenHeight / 693;
        // With a 1080 by 1920 screen this gives scaleY = 1039 / 693 ≈ 1.499 and scaleX = 1080 /
        // 720 = 1.5.
        scaleX = 1.0f * screenWidth / 720;

        // Sizes scale by scaleY alone so each image keeps its design aspect ratio, while margins
        // scale by scaleX across and by scaleY down.
        int[] balls = new int[]{
                (int) (scaleY * 234), (int) (scaleY * 89), (int) (scaleY * 79),
                (int) (scaleY * 93), (int) (scaleY * 89), (int) (scaleY * 71),
        };

        // scale big animations
        RelativeLayout.LayoutParams ballParams = new RelativeLayout.LayoutParams(balls[0], balls[0]);
        // The first image is centred in the layout area; in the 1080 by 1920 example its side is
        // 350, with margins (1080 - 350) / 2 = 365 and (1039 - 350) / 2 = 344.
        ballParams.setMargins((screenWidth - balls[0]) / 2, (screenHeight - balls[0]) / 2, 0, 0);
        animatedImages.get(0).setLayoutParams(ballParams);

        // scale animation balls
        ballParams = new RelativeLayout.LayoutParams(balls[1], balls[1]);
        ballParams.setMargins((int) (540 * scaleX), (int) (70 * scaleY), 0, 0);
        animatedImages.get(1).setLayoutParams(ballParams);

        ballParams = new RelativeLayout.LayoutParams(balls[2], balls[2]);
        ballParams.setMargins((int) (535 * scaleX), (int) (235 * scaleY), 0, 0);
        animatedImages.get(2).setLayoutParams(ballParams);

        ballParams = new RelativeLayout.LayoutParams(balls[3], balls[3]);
        ballParams.setMargins((int) (142 * scaleX), (int) (457 * scaleY), 0, 0);
        animatedImages.get(3).setLayoutParams(ballParams);

        ballParams = new RelativeLayout.LayoutParams(balls[4], balls[4]);
        ballParams.setMargins((int) (60 * scaleX), (int) (132 * scaleY), 0, 0);
        animatedImages.get(4).setLayoutParams(ballParams);

        ballParams = new RelativeLayout.LayoutParams(balls[5], balls[5]);
        ballParams.setMargins((int) (400 * scaleX), (int) (141 * scaleY), 0, 0);
        animatedImages.get(5).setLayoutParams(ballParams);

        // Label boxes are 91 by 48 or 114 by 62 design units, again scaled by scaleY alone to keep
        // their shape.
        ballParams = new RelativeLayout.LayoutParams((int) (91 * scaleY), (int) (48 * scaleY));
        ballParams.setMargins((int) (562 * scaleX), (int) (352 * scaleY), 0, 0);
        labelViews.get(0).setLayoutParams(ballParams);

        ballParams = new RelativeLayout.LayoutParams((int) (91 * scaleY), (int) (48 * scaleY));
        ballParams.setMargins((int) (435 * scaleX), (int) (530 * scaleY), 0, 0);
        labelViews.get(1).setLayoutParams(ballParams);

        ballParams = new RelativeLayout.LayoutParams((int) (114 * scaleY), (int) (62 * scaleY));
        ballParams.setMargins((int) (137 * scaleX), (int) (254 * scaleY), 0, 0);
        labelViews.get(2).setLayoutParams(ballParams);

        // scale the logo
        ballParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (165 * scaleY));
        // The logo fills the parent width, with its height and top offset taken from the design
        // grid.
        ballParams.setMargins(0, (int) (136 * scaleY), 0, 0);
        logoView.setLayoutParams(ballParams);
    }

    @Override
    public void onStart() {
        // Later onStart calls, until layoutViews runs again, only pass through to the superclass,
        // so the sequence does not restart on each resume.
        if (sequenceStarted) {
            super.onStart();
            return;
        }
        sequenceStarted = true;
        logoView.startAnimation(createAnimation(modeFadeIn));
        // Posting on the view puts the runnable on that view's message queue, so it runs on the UI
        // thread 500 ms later.
        animatedImages.get(currentIndex).postDelayed(new SplashStartRunnable(this), 500);
        super.onStart();
    }

    private AnimationSet createAnimation(final int mode) {

        AnimationSet animationSet = new AnimationSet(false);
        Animation firstAnimation = null;
        Animation secondAnimation = null;
        switch (mode) {
            // The two scales compose: the first grows from 0.5 to 1.2 over 200 ms, then the second
            // shrinks by 1/1.2 over 100 ms, so the view ends at 1.2 * (1 / 1.2) = 1.0, its natural
            // size.
            case modeScaleIn:
                firstAnimation = new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                firstAnimation.setDuration(200);
                secondAnimation = new ScaleAnimation(1.0f, 1.0f / 1.2f, 1.0f, 1.0f / 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                secondAnimation.setDuration(100);
                secondAnimation.setStartOffset(200);
                animationSet.setInterpolator(new AccelerateInterpolator());
                animationSet.setAnimationListener(new AnimationEndListener(this, mode));
                break;
            case modeFadeIn:
                firstAnimation = new AlphaAnimation(0.0f, 1.0f);
                firstAnimation.setDuration(1000);
                // The logo rises from one of its own heights below its place while fading in, both
                // over 1000 ms; this mode has no end listener.
                secondAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                secondAnimation.setDuration(1000);
                break;
            case modeScaleOut:
                // This is the same overshoot as modeScaleIn at twice the durations, 400 ms then
                // 200 ms.
                firstAnimation = new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                firstAnimation.setDuration(400);
                secondAnimation = new ScaleAnimation(1.0f, 1.0f / 1.2f, 1.0f, 1.0f / 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                secondAnimation.setDuration(200);
                secondAnimation.setStartOffset(400);
                animationSet.setInterpolator(new AccelerateInterpolator());
                animationSet.setAnimationListener(new AnimationEndListener(this, mode));
                break;
            default:
                break;
        }
        animationSet.addAnimation(firstAnimation);
        animationSet.addAnimation(secondAnimation);
        return animationSet;
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that builds the fragment.
     */
    Handler handler = new Handler(new SplashHandlerCallback(this));

    @Override
    public void onDestroy() {
        // Passing null removes every pending message and callback on this handler, so none reaches
        // SplashHandlerCallback after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
