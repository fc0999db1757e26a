/*
 * Lets a header view scroll away above a ViewPager and then pins it, handing further drags to the
 * current page's scrollable view. The layout's own scrollY runs from 0 to headerHeight.
 * onInterceptTouchEvent takes a vertical drag past the touch slop while the header is not pinned,
 * or a downward drag once the page's ScrollView or ListView is at its top. onTouchEvent then
 * scrolls with the finger or flings through the OverScroller, which computeScroll steps each
 * frame. Both paths end in scrollTo, which clamps the offset and updates isHeaderPinned;
 * onFinishInflate must find a ViewPager under its id.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;

public class StickyNavLayout extends LinearLayout {

    /**
     * Scroll range, set in onSizeChanged: scrollY 0 shows the whole header, and this value scrolls
     * it fully out of view.
     */
    private int headerHeight;
    private Context context;
    private View headerView;
    private ViewPager viewPager;
    /**
     * Scrollable view of the pager's current page, looked up afresh on each intercepted
     * ACTION_MOVE.
     */
    private ViewGroup scrollableChild;
    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private boolean isDragging;
    private float lastY;

    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;

    /**
     * True only while scrollY equals headerHeight; every scrollTo recomputes it.
     */
    private boolean isHeaderPinned = false;// header是否被pin住了

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        scroller = new OverScroller(context);
        velocityTracker = VelocityTracker.obtain();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context)
                .getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context)
                .getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.id_stickynavlayout_topview);
        View view = findViewById(R.id.id_stickynavlayout_viewpager);
        if (!(view instanceof ViewPager)) {
            // The layout cannot work without a ViewPager under this id, so inflation fails at
            // once.
            throw new RuntimeException(
                    "id_stickynavlayout_viewpager show used by ViewPager !");
        }
        viewPager = (ViewPager) view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // The pager gets the layout's height minus 150 dp; if that converts to 450 px, a 1920 px
        // layout leaves 1470 px. The value is set after super.onMeasure has already measured the
        // children.
        params.height = getMeasuredHeight() - AndroidUtil.dpToPx(context, 150.0F);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Taken from the header's measured height, so it follows each size change of this layout.
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                // lastY is not moved here, so dy is the total distance since ACTION_DOWN.
                float dy = y - lastY;
                int currentItem = viewPager.getCurrentItem();
                PagerAdapter adapter = viewPager.getAdapter();
                // 首先拿到viewpager当前需要显示的fragment
                if (adapter instanceof FragmentPagerAdapter) {
                    FragmentPagerAdapter fadapter = (FragmentPagerAdapter) adapter;
                    scrollableChild = (ViewGroup) fadapter.getItem(currentItem)
                            .getView()
                            .findViewById(R.id.id_stickynavlayout_scrollableview);
                } else if (adapter instanceof FragmentStatePagerAdapter) {
                    FragmentStatePagerAdapter fadapter = (FragmentStatePagerAdapter) adapter;
                    scrollableChild = (ViewGroup) fadapter.getItem(currentItem)
                            .getView()
                            .findViewById(R.id.id_stickynavlayout_scrollableview);
                }
                if (Math.abs(dy) > touchSlop) {
                    isDragging = true;
                    if (scrollableChild instanceof ScrollView) {
                        // While the header is not pinned, every drag past the slop is taken so the
                        // layout itself moves; once pinned, only a downward drag with the
                        // ScrollView at scrollY 0 is taken, which pulls the header back into view.
                        if (!isHeaderPinned
                                || (scrollableChild.getScrollY() == 0
                                && isHeaderPinned && dy > 0)) {
                            return true;
                        }
                    } else if (scrollableChild instanceof ListView) {
                        ListView listView = (ListView) scrollableChild;
                        View childAt = listView.getChildAt(listView
                                .getFirstVisiblePosition());
                        // The same rule applies to a ListView, whose top is judged by the child at
                        // index getFirstVisiblePosition() having top 0; other view types are never
                        // intercepted.
                        if (!isHeaderPinned
                                || (childAt != null
                                && childAt.getTop() == 0 && isHeaderPinned && dy > 0)) {
                            return true;
                        }
                    }
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        velocityTracker.addMovement(event);
        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling, so the finger takes over at the current
                // offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                velocityTracker.clear();
                velocityTracker.addMovement(event);
                lastY = y;
                // Returning true on ACTION_DOWN keeps the following MOVE and UP events coming to
                // this view.
                return ret;

            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;

                if (!isDragging && Math.abs(dy) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    // Finger movement maps to the opposite scroll: moving down 30 px gives
                    // scrollBy(0, -30), which lowers scrollY and reveals more header;
                    // View.scrollBy goes through the clamped scrollTo below.
                    scrollBy(0, (int) -dy);
                    // lastY advances only while dragging, so the slop test measures from the
                    // touch-down point.
                    lastY = y;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // Velocity in pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > minFlingVelocity) {
                    // The fling runs with the negated velocity inside 0 to headerHeight, so an
                    // upward flick of -3000 px/s drives scrollY toward headerHeight and hides the
                    // header.
                    scroller.fling(0,
                            getScrollY(), 0,
                            -velocityY, 0, 0, 0,
                            headerHeight);
                    invalidate();
                }
                velocityTracker.clear();
                break;
        }
        // Events other than ACTION_DOWN also reach LinearLayout's handler, whose result becomes
        // the return value.
        ret = super.onTouchEvent(event);
        return ret;
    }

    // 移动内容区域
    @Override
    public void scrollTo(int x, int y) {
        // Clamps y to the range 0 to headerHeight: with headerHeight 400, a request for 450
        // scrolls to 400 and pins the header, while -20 becomes 0.
        if (y < 0) {
            y = 0;
        }
        if (y > headerHeight) {
            y = headerHeight;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        isHeaderPinned = getScrollY() == headerHeight;
    }

    @Override
    public void computeScroll() {
        // While the fling runs, each frame applies its current y through the clamping scrollTo and
        // asks for another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tracker released on detach is obtained again when the view returns to a window.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        super.onDetachedFromWindow();
    }
}
