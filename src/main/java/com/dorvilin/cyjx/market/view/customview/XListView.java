/*
 * Multi-column list with pull-to-refresh at the top and pull-to-load at the bottom. onTouchEvent
 * turns vertical finger movement into the header's visible height or the footer's bottom margin,
 * switching their states against a threshold. On release it chooses refreshing or loading and
 * starts a Scroller toward a rest value. computeScroll feeds each Scroller step into the header or
 * footer, and onScroll records the item count that the bottom checks rely on.
 */
package com.dorvilin.cyjx.market.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;

/**
 * 支持下拉刷新和上拉加载手势的多列listview
 */
public class XListView extends MultiColumnListView implements ListScrollListener {

    /**
     * Values for scrollTarget, telling computeScroll whether the Scroller's Y drives the header
     * height or the footer margin.
     */
    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;
    private final static int SCROLL_DURATION = 400; // scroll back duration
    /**
     * Footer margin that a release must exceed to start loading.
     */
    private final static int PULL_LOAD_MORE_DELTA = 50; // when pull up >= 50px
    // at bottom, trigger
    // load more.
    private final static float OFFSET_RADIO = 1.8f; // support iOS like pull

    /**
     * -1 means no previous Y, so onTouchEvent seeds it from the current event; a move that arrives
     * without a down then has a delta of 0 instead of a jump.
     */
    private float lastY = -1; // save event y
    private Scroller scroller; // used for scroll back
    private ListScrollListener listener;

    // -- header view
    private XListViewHeader header;
    /**
     * Updated in onScroll; before the first onScroll it is 0, so the bottom test in onTouchEvent
     * expects position -1.
     */
    private int totalItemCount;
    RelativeLayout headerContent;
    private TextView headerHintView;
    // header height beyond which releasing starts refreshing
    int refreshThreshold;
    /**
     * When false, the header still follows the finger but never becomes ready or refreshing.
     */
    private boolean pullRefreshEnabled = true;

    // -- footer view
    private XListViewFooter footer;
    /**
     * Gates both the footer's ready/normal switching during a move and the start of loading on
     * release; it defaults to false.
     */
    private boolean pullLoadEnabled;
    /**
     * Set on release once loading starts; while true, moves no longer change the footer state.
     */
    private boolean footerLoading;

    // which view the scroller is scrolling back
    private int scrollTarget;
    /**
     * Set on release past refreshThreshold; while true, moves leave the header state alone and the
     * release scroll stops at the threshold instead of closing.
     */
    private boolean refreshing = false;
    private boolean loadFlag = false;

    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Going through super makes onScroll below receive scroll events, which keeps
        // totalItemCount current.
        super.setOnScrollListener(this);
        // init header view
        header = new XListViewHeader(context);
        headerContent = (RelativeLayout) header.findViewById(R.id.lv_header_content);
        headerHintView = (TextView) header.findViewById(R.id.xlistview_header_subtitle);
        addHeaderView(header);

        // init footer view 底部加载更多那个
        footer = new XListViewFooter(context);
        addFooterView(footer);
        // init header height after layout
        header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    /**
     * 两个参数的构造器方法
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * listview的三个参数的构造方法
     *
     * @param context      上下文
     * @param attrs        属性集
     * @param defStyle     style
     */
    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lastY == -1) {
            lastY = event.getRawY();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY is positive when the finger moves down; lastY advances on every move, so
                // each delta covers one event only.
                final float deltaY = event.getRawY() - lastY;
                lastY = event.getRawY();
                // The header changes only when the top is showing and the header is already open
                // or the drag is downward, so an upward drag shrinks an open header.
                if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    // update header height while it is visible or pulled down.
                    float newHeight = deltaY / OFFSET_RADIO;
                    // A 90 px downward move adds 90 / 1.8 = 50 px; a negative total is clamped to
                    // 0 by setVisibleHeight.
                    header.setVisibleHeight((int) newHeight + header.getVisibleHeight());

                    if (pullRefreshEnabled && !refreshing) {

                        // The state follows the height on every move, so dragging back under
                        // refreshThreshold returns ready to init.
                        if (header.getVisibleHeight() > refreshThreshold) {
                            header.setState(XListViewHeader.STATE_READY);
                        } else {
                            header.setState(XListViewHeader.STATE_INIT);
                        }
                    }
                } else if (getLastVisiblePosition() == totalItemCount - 1

                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // update footer margin while the list is at the bottom
                    // and the footer is visible or pulled up.

                    float newHeight = -deltaY / OFFSET_RADIO;
                    // An upward move makes deltaY negative, so -deltaY / 1.8 grows the margin: a
                    // 36 px upward move adds 20 px.
                    int oombottommargin = (int) newHeight + footer.getBottomMargin();
                    if (pullLoadEnabled && !footerLoading) {
                        if (oombottommargin > 50) { // 滑动位置达到加载阀值时，显示更多
                            footer.setState(XListViewFooter.STATE_READY);
                        } else {
                            footer.setState(XListViewFooter.STATE_NORMAL);

                        }
                    }
                    // The margin applies even when loading is disabled, so the footer still
                    // stretches; setBottomMargin ignores negative totals.
                    footer.setBottomMargin(oombottommargin);

                }
                break;
            default:
                // Every action other than down and move, such as up or cancel, ends the drag here.
                lastY = -1; // reset

                if (getFirstVisiblePosition() == 0) {

                    // enter refreshing state
                    if (pullRefreshEnabled) {

                        if (header.getVisibleHeight() > refreshThreshold) {
                            refreshing = true;
                            header.setState(XListViewHeader.STATE_REFRESHING);
                        }
                    }
                    int oombottomdelta = header.getVisibleHeight();
                    // No scroll starts when the header is closed, or when it is refreshing at or
                    // under the threshold, so then it stays where it is.
                    if (oombottomdelta != 0 && (!refreshing ||
                            oombottomdelta > refreshThreshold)) {
                        int finalHeight = 0; // default: scroll back to dismiss
                        // header.
                        if (refreshing && oombottomdelta > refreshThreshold) {
                            // With the header at 180 px, a 120 px threshold and refreshing on, the
                            // scroll runs from 180 by -60 and rests at 120 after 400 ms; without
                            // refreshing it runs to 0.
                            finalHeight = refreshThreshold;
                        }
                        scrollTarget = SCROLLBACK_HEADER;
                        scroller.startScroll(0, oombottomdelta, 0, finalHeight - oombottomdelta, SCROLL_DURATION);
                        // invalidate triggers a draw, which calls computeScroll to apply the first
                        // Scroller step.
                        invalidate();
                    }
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // enter loading state
                    if (pullLoadEnabled && footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        footerLoading = true;
                        footer.setState(XListViewFooter.STATE_LOADING);
                    }
                    int oombottomdelta = footer.getBottomMargin();
                    // The footer margin scrolls back to 0 whether or not loading started.
                    if (oombottomdelta > 0) {
                        scrollTarget = SCROLLBACK_FOOTER;
                        scroller.startScroll(0, oombottomdelta, 0, -oombottomdelta, SCROLL_DURATION);
                        invalidate();
                    }
                }
                break;
        }
        // The superclass still gets the event, so normal list scrolling goes on alongside the pull
        // handling.
        return super.onTouchEvent(event);
    }


    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the Scroller runs; each step applies its current Y,
        // and postInvalidate asks for the next step until it finishes.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == SCROLLBACK_HEADER) {
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public final void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stores the total for the bottom checks in onTouchEvent, then forwards the event to
        // listener if one is set.
        this.totalItemCount = totalItemCount;
        if (listener != null) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
