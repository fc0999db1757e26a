/*
 * Plays the third splash page's intro. layoutViews measures the screen, derives the scale factors
 * and places every view; it runs once the subclass has bound them. onStart then fades and slides
 * in the header, slides in the body image through createStateAnimation, and posts two delayed
 * runnables on the icons. sequenceStarted links the two: layoutViews clears it and onStart sets
 * it, so the intro plays once per created view, and onDestroy empties the handler's queue.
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

import java.util.List;

import com.dorvilin.cyjx.market.util.FileUtils;

public class SplashFragmentThree extends Fragment {
    ImageView headerImage;
    ImageView bodyImage;
    ImageView badgeImage;

    List<ImageView> iconViews;
    List<ImageView> dotViews;

    private int screenWidth;
    private int screenHeight;
    private float heightScale;
    private float widthScale;

    int pendingCount;
    /**
     * These are constant variables, so createStateAnimation can switch on them; stateInit has no
     * case there and yields null.
     */
    private final int stateInit = 0;
    private final int stateSlide = 1;
    private final int stateZoom = 2;
    private final int stateFinish = 3;

    private boolean sequenceStarted = false;

    final void layoutViews() {
        // Clearing the flag here re-arms onStart, so a newly created view replays the intro.
        sequenceStarted = false;
        // getActivity() must be non-null, so the fragment has to be attached; the true call's
        // result is used as the width and the false call's as the height.
        screenWidth = FileUtils.getScreenDimension(getActivity(), true);
        screenHeight = FileUtils.getScreenDimension(getActivity(), false);
        // Multiplying before dividing keeps integer precision: a 1330 px height becomes 1330 * 360
        // / 665 = 720, which gives heightScale 720 / 693 ≈ 1.039, while a 1080 px width gives
        // widthScale 1.5.
        screenHeight = screenHeight * 360 / 665;
        heightScale = screenHeight * 1.0f / 693;
        widthScale = screenWidth * 1.0f / 720;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                             (int) (165 * heightScale));
        params.setMargins(0, (int) (136 * heightScale), 0, 0);
        headerImage.setLayoutParams(params);

        // Both sides use heightScale to keep the aspect ratio. The left margin casts before
        // halving: with the numbers above, 1080 - 613.0 truncates to 467, and 467 / 2 gives 233 in
        // integer division.
        params = new RelativeLayout.LayoutParams((int) (590 * heightScale), (int) (303 *heightScale));
        params.setMargins((int) (screenWidth - 590 * heightScale) / 2, (int) (230 * heightScale), 0, 0);
        bodyImage.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams((int) (91 * heightScale), (int) (91 * heightScale));
        params.setMargins((int) (163 * widthScale), (int) (297 * heightScale), 0, 0);
        // Needs at least three dots and two icons bound, or get(...) throws
        // IndexOutOfBoundsException.
        dotViews.get(0).setLayoutParams(params);

        params = new RelativeLayout.LayoutParams((int) (105 * heightScale), (int) (105 * heightScale));
        params.setMargins((int) (301 * widthScale), (int) (290 * heightScale), 0, 0);
        dotViews.get(1).setLayoutParams(params);

        params = new RelativeLayout.LayoutParams((int) (105 * heightScale), (int) (105 * heightScale));
        params.setMargins((int) (453 * widthScale), (int) (290 * heightScale), 0, 0);
        dotViews.get(2).setLayoutParams(params);

        params = new RelativeLayout.LayoutParams((int) (63 * heightScale), (int) (82 * heightScale));
        params.setMargins((int) (492 * widthScale), (int) (87 * heightScale), 0, 0);
        badgeImage.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams((int) (91 * heightScale), (int) (48 * heightScale));
        params.setMargins((int)  (464 * widthScale), (int) (558 * heightScale), 0, 0);
        iconViews.get(0).setLayoutParams(params);
        params = new RelativeLayout.LayoutParams((int) (114 * heightScale), (int) (62 * heightScale));
        params.setMargins((int) (110 * widthScale), (int) (76 * heightScale), 0, 0);
        iconViews.get(1).setLayoutParams(params);
    }

    @Override
    public void onStart() {
        // Once the intro has run for the current view, later starts only call through to the base
        // class.
        if (sequenceStarted) {
            super.onStart();
            return;
        }
        sequenceStarted = true;
        // The header fades in while rising one of its own heights, both parts running in parallel
        // for 1000 ms.
        AnimationSet animationSet = new AnimationSet(false);
        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(1000);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                                                       Animation.RELATIVE_TO_SELF, 0.0f,
                                                                       Animation.RELATIVE_TO_SELF, 1f,
                                                                       Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(1000);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        headerImage.startAnimation(animationSet);

        // The body image enters from one width to the left and one height down over 800 ms, with a
        // ThreeAnimationListener attached.
        Animation animation = createStateAnimation(stateSlide);
        bodyImage.startAnimation(animation);

        // The icon runnables are staggered at 400 ms and 700 ms and posted through the views, so
        // they run on the UI thread.
        iconViews.get(0).postDelayed(new FirstIconRunnable(this), 400);
        iconViews.get(1).postDelayed(new SecondIconRunnable(this), 700);
        super.onStart();
    }

    /**
     * Lets code in the package reach the private createStateAnimation for a given fragment.
     */
    static Animation getStateAnimation(SplashFragmentThree three, int style) {
        return three.createStateAnimation(style);
    }

    private Animation createStateAnimation(int style) {
        // stateZoom grows the view from nothing about its centre in 200 ms with a listener
        // attached; stateFinish grows it from half size to 110% in 400 ms with none; any other
        // value returns null.
        Animation at = null;
        switch (style) {
            case stateSlide:
                at = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0.0f,
                                            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
                at.setDuration(800);
                at.setAnimationListener(new ThreeAnimationListener(this, (byte) 0));
                break;
            case stateZoom:
                at = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                at.setDuration(200);
                at.setAnimationListener(new ThreeAnimationListener(this, (byte) 0));
                break;
            case stateFinish:
                at = new ScaleAnimation(0.5f, 1.1f, 0.5f, 1.1f,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                at.setDuration(400);
                break;
        }
        return at;
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment; onDestroy removes everything
     * still queued on it.
     */
    Handler handler = new Handler(new StageHandlerCallback(this));

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
