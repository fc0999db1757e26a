/*
 * Pull-down header for XListView: an inflated container that starts at height 0 and grows or
 * shrinks through setVisibleHeight while the list reads getVisibleHeight. Gravity BOTTOM keeps the
 * content on the bottom edge, so it is revealed from below as the height grows. setState swaps
 * between the arrow and the progress bar and sets the hint text. It flips the arrow with rotation
 * animations between init and ready.
 */
package com.dorvilin.cyjx.market.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

/**
 * XListView的头部view
 */
public class XListViewHeader extends LinearLayout {
    /**
     * State codes that setState and the state field use.
     */
    static final int STATE_INIT = 0;
    static final int STATE_READY = 1;
    static final int STATE_REFRESHING = 2;

    private LinearLayout container;
    private ImageView arrowImage;
    private TextView hintText;
    /**
     * Last state applied; setState compares against it to skip repeats and to pick which arrow
     * animation to play.
     */
    private int state = STATE_INIT;
    private ProgressBar progressBar;
    private Animation rotateUp;
    private Animation rotateDown;
    /**
     * Length in milliseconds of both arrow rotations.
     */
    private final int animationDuration = 180;

    /**
     * 一个参数的构造方法
     *
     * @param context 上下文
     */
    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 两个参数的构造方法
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.xlistview_header, null);
        // Height 0 hides the header until XListView sets a visible height.
        addView(container, lp);
        setGravity(Gravity.BOTTOM);
        // These lookups run on this view after the container is added, so they find the views
        // inside the inflated layout.
        arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
        // Both rotations turn about the arrow's centre; setFillAfter keeps the final angle, so the
        // arrow stays flipped after rotateUp until another animation or clearAnimation resets it.
        rotateUp = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(animationDuration);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(animationDuration);
        rotateDown.setFillAfter(true);
    }

    /**
     * 设置状态
     *
     * @param v 状态：初始、可刷新或刷新中
     */
    public final void setState(int v) {
        // A repeat of the current state returns early, so animations do not restart on every move
        // event.
        if (v == state) return;

        if (v == STATE_REFRESHING) {
            // The held rotation is cleared before hiding, so the arrow is at rest when it is shown
            // again.
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (v) {
            case STATE_INIT:
                // Coming from ready, the arrow turns back from -180 to 0; coming from refreshing,
                // it shows unrotated.
                if (state == STATE_READY) {
                    arrowImage.startAnimation(rotateDown);
                }
                if (state == STATE_REFRESHING) {
                    arrowImage.clearAnimation();
                }
                hintText.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                // Coming from init or refreshing, any held rotation is cleared and the arrow turns
                // to -180.
                if (state != STATE_READY) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUp);
                    hintText.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_REFRESHING:
                hintText.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
                break;
        }

        state = v;
    }

    /**
     * 设置header的高度
     *
     * @param height 高度，小于0时按0处理
     */
    public final void setVisibleHeight(int height) {
        // A height that would be -15 becomes 0, which leaves the header closed.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    /**
     * 获取header的可见高度
     *
     * @return header的高度
     */
    public final int getVisibleHeight() {
        // Returns the laid-out height, not the requested one, so right after setVisibleHeight it
        // still reports the old value until the next layout pass.
        return container.getHeight();
    }
}
