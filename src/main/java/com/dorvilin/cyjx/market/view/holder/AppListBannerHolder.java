/*
 * Drives an endlessly swipeable ad banner. bindData takes a list of ad items, installs a
 * BannerPagerAdapter that builds one image page per position, rebuilds the row of indicator dots
 * and starts a BannerAutoScroller that advances the pager every five seconds. The holder is its
 * own page-change listener, which moves the focused dot, and its own touch listener, which pauses
 * auto-advance while the user drags and resumes it on release. The adapter and the scroller read
 * this holder's package fields directly (items, bannerPager, currentPosition, statsPrefix,
 * context, activity), so those fields are state shared by all three classes.
 */
package com.dorvilin.cyjx.market.view.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AdItem2;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.customview.AutoScrollTimer;
import com.dorvilin.cyjx.market.view.customview.BannerPagerView;

import java.util.List;

public class AppListBannerHolder extends BaseHolder implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    UMImageLoader imageLoader = UMImageLoader.getInstance();
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.banner_loading).showImageForEmptyUri(R.drawable.banner_loading)
            .showImageOnFail(R.drawable.banner_loading).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    Context context;
    Activity activity;
    BannerPagerView bannerPager;
    boolean autoScrollEnabled = true;

    /**
     * Holds the current ad list; the adapter's page count and every position-to-index modulo use
     * its size.
     */
    List<AdItem2> items;
    private LinearLayout indicatorLayout;
    private BannerAutoScroller autoScroller;
    private AutoScrollTimer pagerScroller;
    private View itemView;
    /**
     * Counts MOVE events in the current gesture so that only the first one pauses auto-advance; it
     * is reset on UP or CANCEL.
     */
    private int touchCount = 0;

    String statsPrefix;
    /**
     * Index into items of the selected page. It stays 0 until onPageSelected first runs, and the
     * adapter's click handler reads it to pick the clicked ad.
     */
    int currentPosition;

    @SuppressWarnings("unchecked")
    @Override
    protected final void bindData(Object obj) {
        this.items = (List<AdItem2>) obj;
        context = bannerPager.getContext();
        bannerPager.setAdapter(new BannerPagerAdapter(this));

        // Builds one dot per item. The first dot starts focused to match page 0, and each later
        // dot gets an 8 dp left gap.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < this.items.size(); i++) {
            ImageView img = new ImageView(UIUtils.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            img.setScaleType(ImageView.ScaleType.CENTER);
            if (i == 0) {
                img.setImageResource(R.drawable.point_focus);
            } else {
                img.setImageResource(R.drawable.point_normal);
                params.leftMargin = UIUtils.dpToPx(8);
            }
            img.setLayoutParams(params);
            indicatorLayout.addView(img);
        }

        // setData stored this same list in data just before calling bindData, so this is the item
        // count. With one item the dots are set to INVISIBLE, which keeps their space in the
        // layout.
        if (((List<AdItem2>) data).size() == 1) {
            indicatorLayout.setVisibility(View.INVISIBLE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
        }
        // A new AutoScrollTimer is made on each bind with a 1300 interval. The BannerAutoScroller
        // is made once and reused, and its start clears any run left pending from an earlier bind.
        pagerScroller = new AutoScrollTimer(context);
        pagerScroller.setInterval(1300);
        pagerScroller.attach(bannerPager);
        if (autoScroller == null) {
            autoScroller = new BannerAutoScroller(this);
        }
        autoScroller.start();

        bannerPager.setOnPageChangeListener(this);
        bannerPager.setOnTouchListener(this);
    }

    /**
     * The BaseHolder constructor has already run createView by the time these lines run. Any code
     * other than 100 selects the game stats prefix.
     */
    public AppListBannerHolder(Activity activity, int fromWhere_appDetail_or_game) {
        this.activity = activity;
        if (fromWhere_appDetail_or_game == 100) {
            statsPrefix = activity.getResources().getString(
                    R.string.banner_stats_appdetail);
        } else {
            statsPrefix = activity.getResources().getString(R.string.banner_stats_game);
        }
    }

    @Override
    protected final View createView() {
        // Runs from the BaseHolder constructor, before this class's field initializers. The fields
        // set here have no initializer, so they keep these values.
        itemView = View.inflate(UIUtils.getContext(),
                R.layout.app_item_banner_pager, null);
        indicatorLayout = (LinearLayout) itemView.findViewById(R.id.ll_point_group);
        bannerPager = (BannerPagerView) itemView.findViewById(R.id.bannerPager);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerPager
                .getLayoutParams();
        int screenWidth = AndroidUtil.getScreenDimension(bannerPager.getContext(), true);
        // Height keeps a 248:692 ratio to screen width; for example, 1080 px wide gives
        // 1080*248/692 = 387 px after integer division.
        layoutParams.height = screenWidth * 248 / 692;
        bannerPager.setLayoutParams(layoutParams);
        return itemView;
    }

    @Override
    public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The adapter can report up to Integer.MAX_VALUE positions, so modulo maps each back to an
        // item; for example, 3 items at position 7 give index 1.
        currentPosition = position % items.size();
        final int childCount = indicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView img = (ImageView) indicatorLayout.getChildAt(i);
            if (i == currentPosition) {
                img.setImageResource(R.drawable.point_focus);
            } else {
                img.setImageResource(R.drawable.point_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // Once a swipe settles, restores the 1300 interval that the first drag move
                // lowered to 600.
                pagerScroller.setInterval(1300);
                pagerScroller.attach(bannerPager);
                break;
        }
    }

    public final void startAutoScroll() {
        if (autoScroller != null) {
            autoScroller.start();
        }
    }

    public final void stopAutoScroll() {
        if (autoScroller != null) {
            autoScroller.stop();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false at the end lets the pager's own touch handling still process every
        // event.
        v.performClick();
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release or cancel restarts the five-second countdown from now and readies
                // touchCount for the next gesture.
                autoScroller.start();
                touchCount = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first MOVE of a gesture switches the timer to 600 and cancels the
                // pending auto-advance.
                if (touchCount == 0) {
                    pagerScroller.setInterval(600);
                    pagerScroller.attach(bannerPager);
                    autoScroller.stop();
                }
                touchCount++;
                break;
        }
        return false;
    }
}
