/*
 * Plays the first splash page's intro. layoutViews sizes and places each view from fixed pixel
 * values times the screen scale factors. onStart then launches three animations, on the header,
 * the center panel and the third icon. createStateAnimation and createEnterAnimation build those
 * animations, and several carry a StepAnimationListener with an index from 0 to 3. The subclass
 * binds the view fields and lists before onActivityCreated groups each row's child views into
 * itemViews, and the three handlers have their pending messages dropped in onDestroy.
 */
package com.dorvilin.cyjx.market.view.fragment.splash;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.dorvilin.cyjx.market.R;

public class SplashFragmentOne extends Fragment {
    int screenWidth;
    int screenHeight;
    float widthScale;
    float heightScale;
    /**
     * These are constant variables, final with constant initializers, which is what lets
     * createStateAnimation use them as case labels; only stateIcons through stateDone produce an
     * animation there.
     */
    private final int stateNone = 0;
    private final int stateLogo = 1;
    private final int stateRows = 2;
    private final int stateIcons = 3;
    private final int stateFade = 4;
    private final int stateScale = 5;
    private final int stateSlide = 6;
    private final int stateDone = 7;
    static int lastState;
    static int initialState;
    static int currentState;

    ImageView headerImage;
    ImageView footerImage;
    ImageView titleImage;
    TextView titleText;
    LinearLayout bottomBar;
    RelativeLayout centerPanel;
    List<ImageView> iconViews;
    List<LinearLayout> rowLayouts;
    List<ImageView> dotViews;

    /**
     * One entry per bound row layout, built in onActivityCreated, holding that row's top, three
     * logo and bottom views.
     */
    List<ItemViews> itemViews;

    boolean firstStepFinished = false;
    boolean secondStepFinished = false;

    /**
     * Each handler is bound to the Looper of the thread that constructs the fragment and passes
     * its messages to a callback holding this fragment.
     */
    Handler stageOneHandler = new Handler(new StageOneCallback(this));
    Handler stageTwoHandler = new Handler(new StageTwoCallback(this));
    Handler stageThreeHandler = new Handler(new StageThreeCallback(this));

    static void setFirstStepFinished(SplashFragmentOne one, boolean finished) {
        one.firstStepFinished = true;
    }

    static void setSecondStepFinished(SplashFragmentOne one, boolean finished) {
        one.secondStepFinished = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // In the fragment lifecycle this runs after onViewCreated, so rowLayouts has already been
        // filled by the view binding; with no rows bound the list stays empty.
        itemViews = new ArrayList<ItemViews>();
        for (int i = 0; i < rowLayouts.size(); i++) {
            // A row that lacks one of these ids leaves that field null instead of failing.
            ItemViews iv = new ItemViews(this, (byte) 0);
            iv.topView = rowLayouts.get(i).findViewById(R.id.logo_top);
            iv.firstView = rowLayouts.get(i).findViewById(R.id.logo1);
            iv.secondView = rowLayouts.get(i).findViewById(R.id.logo2);
            iv.thirdView = rowLayouts.get(i).findViewById(R.id.logo3);
            iv.bottomView = rowLayouts.get(i).findViewById(R.id.logo_bottom);
            itemViews.add(iv);
        }
        super.onActivityCreated(savedInstanceState);
    }

    // 按屏幕比例设置各个view的大小和位置
    static void layoutViews(SplashFragmentOne one) {
        // Reads heightScale, widthScale and screenWidth, so they must hold the screen values
        // before this runs. It also needs at least three icons, four dots and three rows bound, or
        // get(...) throws IndexOutOfBoundsException. Each size is a design pixel value times a
        // scale, truncated by the int cast: with heightScale 1.5 the header is 252 px tall with a
        // 204 px top margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (168 * one.heightScale));
        params.setMargins(0, (int) (136 * one.heightScale), 0, 0);
        one.headerImage.setLayoutParams(params);

        // Width and height both use heightScale, so the image keeps its aspect ratio on any screen
        // width; only the left margin follows widthScale.
        params = new RelativeLayout.LayoutParams((int) (89 * one.heightScale), (int) (115 * one.heightScale));
        params.setMargins((int) (69 * one.widthScale), (int) (140 * one.heightScale), 0, 0);
        one.titleImage.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams((int) (64 * one.heightScale), (int) (84 * one.heightScale));
        params.setMargins((int) (575 * one.widthScale), (int) (490 * one.heightScale), 0, 0);
        one.footerImage.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams((int) (91 * one.heightScale), (int) (48 * one.heightScale));
        params.setMargins((int) (576 * one.widthScale), (int) (137 * one.heightScale), 0, 0);
        one.iconViews.get(0).setLayoutParams(params);

        params = new RelativeLayout.LayoutParams((int) (114 * one.heightScale), (int) (62 * one.heightScale));
        params.setMargins((int) (507 * one.widthScale), (int) (283 * one.heightScale), 0, 0);
        one.iconViews.get(1).setLayoutParams(params);

        params = new RelativeLayout.LayoutParams((int) (91 * one.heightScale), (int) (48 * one.heightScale));
        params.setMargins((int) (70 * one.widthScale), (int) (378 * one.heightScale), 0, 0);
        one.iconViews.get(2).setLayoutParams(params);

        // The panel's width and height both scale by widthScale, and the left margin centres it:
        // screenWidth 1080 and widthScale 1.5 give a 459 px width and (1080 - 459) / 2 = 310.5,
        // truncated to 310.
        params = new RelativeLayout.LayoutParams((int) (306 * one.widthScale), (int) (579 * one.widthScale));
        params.setMargins((int) ((one.screenWidth - 306 * one.widthScale) / 2), 0, 0, 0);
        one.centerPanel.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams((int) (32 * one.heightScale), (int) (32 * one.heightScale));
        // Top offsets of the dots and rows scale by widthScale, the same factor as the panel's
        // height, not by heightScale.
        params.setMargins((int) (35 * one.widthScale), (int) (197 * one.widthScale), 0, 0);
        one.dotViews.get(0).setLayoutParams(params);

        params = new RelativeLayout.LayoutParams((int) (32 * one.heightScale), (int) (32 * one.heightScale));
        params.setMargins((int) (101 * one.widthScale), (int) (197 * one.widthScale), 0, 0);
        one.dotViews.get(1).setLayoutParams(params);

        params = new RelativeLayout.LayoutParams((int) (32 * one.heightScale), (int) (32 * one.heightScale));
        params.setMargins((int) (172 * one.widthScale), (int) (197 * one.widthScale), 0, 0);
        one.dotViews.get(2).setLayoutParams(params);

        params = new RelativeLayout.LayoutParams((int) (32 * one.heightScale), (int) (32 * one.heightScale));
        params.setMargins((int) (238 * one.widthScale), (int) (197 * one.widthScale), 0, 0);
        one.dotViews.get(3).setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (45 * one.heightScale));
        params.setMargins(0, (int) (258 * one.widthScale), 0, 0);
        one.rowLayouts.get(0).setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (45 * one.heightScale));
        params.setMargins(0, (int) (336 * one.widthScale), 0, 0);
        one.rowLayouts.get(1).setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (45 * one.heightScale));
        params.setMargins(0, (int) (421 * one.widthScale), 0, 0);
        one.rowLayouts.get(2).setLayoutParams(params);
    }

    // 根据状态值得到Animation
    final Animation createStateAnimation(int state) {
        // Returns null for stateNone, stateLogo, stateRows or any other value, so callers pass one
        // of the five handled states. Each listener gets this fragment and a distinct index from 0
        // to 3.
        Animation at = null;
        switch (state) {
            case stateIcons:
                // Grows from half size to 102% about the view's centre in 800 ms.
                at = new ScaleAnimation(0.5f, 1.02f, 0.5f, 1.02f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                        .RELATIVE_TO_SELF, 0.5f);
                at.setDuration(800);
                at.setAnimationListener(new StepAnimationListener(this, 0, (byte) 0));
                break;
            case stateFade:
                // Slides in from two of its own widths to the left over 8000 ms, with no listener
                // attached.
                at = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -2f, Animation.RELATIVE_TO_SELF, 0f,
                                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                at.setDuration(8000);
                break;
            case stateScale:
                // Pops from nothing to full size about the centre; this case and the next two each
                // last 100 ms.
                at = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                at.setDuration(100);
                at.setAnimationListener(new StepAnimationListener(this, 1, (byte) 0));
                break;
            case stateSlide:
                // Same growth, but pivoted on the top-left corner, so the view unfolds down and to
                // the right.
                at = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                                        0.0f);
                at.setDuration(100);
                at.setAnimationListener(new StepAnimationListener(this, 2, (byte) 0));
                break;
            case stateDone:
                // Only the x scale grows from 0 while the height stays full, so the view widens
                // out from its left edge.
                at = new ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                                        0f);
                at.setDuration(100);
                at.setAnimationListener(new StepAnimationListener(this, 3, (byte) 0));
                break;
        }
        return at;
    }

    static AnimationSet getEnterAnimation(SplashFragmentOne one, int style) {
        return createEnterAnimation(style);
    }

    // 静态函数得到三种状态的enter Animation
    static AnimationSet createEnterAnimation(int style) {
        // AnimationSet(false) leaves each child its own interpolator; the fade and the motion run
        // in parallel for 1000 ms.
        AnimationSet set = new AnimationSet(false);
        Animation alphaAt = new AlphaAnimation(0f, 1f);
        alphaAt.setDuration(1000);
        TranslateAnimation at = null;
        ScaleAnimation scaleAt = null;
        // style must be 0, 1 or 2: any other value leaves both at null, and the setDuration call
        // below then throws NullPointerException.
        switch (style) {
            case 0:
                // Starts half its width to the right and one full height down, then moves
                // diagonally into place.
                at = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f,
                                            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
                break;
            case 1:
                scaleAt = new ScaleAnimation(0.5f, 1.02f, 0.5f, 1.02f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                break;
            case 2:
                // Rises from one of its own heights below into place, with no sideways motion.
                at = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                                            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
                break;
        }
        // The switch sets only one of the two, so this picks whichever motion was built.
        Animation animation = (at != null)? at : scaleAt;
        animation.setDuration(1000);
        set.addAnimation(alphaAt);
        set.addAnimation(animation);
        return set;
    }

    @Override
    public void onStart() {
        // 开始动画
        iconViews.get(2).startAnimation(createStateAnimation(stateFade));
        // Runs each time the fragment is started, so the intro replays. When all three icons are
        // bound, iconViews index 2 is the icon_windows view, and the header uses style 2 to rise
        // into place.
        headerImage.startAnimation(createEnterAnimation(2));
        // The panel's animation carries the StepAnimationListener with index 0.
        centerPanel.startAnimation(createStateAnimation(stateIcons));
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending message and callback from each handler, so none
        // reaches its callback after destruction.
        stageOneHandler.removeCallbacksAndMessages(null);
        stageTwoHandler.removeCallbacksAndMessages(null);
        stageThreeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
