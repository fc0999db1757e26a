/*
 * Drives the auto-scrolling banner carousel at the top of the home page. createView inflates the
 * pager and dot indicator and sizes the pager. bindData installs an adapter over a list of
 * AdItem2, builds one dot per banner, sets up the scroll timer and starts auto-play.
 * onPageSelected maps each virtual page to a banner index and updates the title and dots. Touch
 * handling pauses auto-play while the user drags and restarts it on release, and stopAutoScroll
 * and startAutoScroll let callers pause or resume it.
 */
package com.dorvilin.cyjx.market.view.holder.homeview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.AdItem2;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.customview.AutoScrollTimer;
import com.dorvilin.cyjx.market.view.customview.BannerPagerView;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;

import java.util.List;

public class HomeViewHolder_Head extends BaseHolder implements
		ViewPager.OnPageChangeListener, View.OnTouchListener {
	BannerPagerView bannerPager;
	private LinearLayout indicatorLayout;
	private TextView titleView;
	List<AdItem2> banners;
	private AutoScrollTimer scrollTimer;
	private AutoScrollTask autoScroll;
	boolean autoPlay = true;
	private View rootView;
	/**
	 * Counts MOVE events in the current gesture, so that only the first switches to drag speed; UP
	 * or CANCEL resets it.
	 */
	private int touchCount = 0;
	/**
	 * Pager height in pixels, computed in createView.
	 */
	private int bannerHeight = 0;
	/**
	 * A real banner index from 0 to size-1, never the virtual pager page.
	 */
	int currentPosition;// 当前位置
	Context context;
	UMImageLoader imageLoader = UMImageLoader.getInstance();

	/**
	 * Shared image options: a default drawable while loading, for an empty URI and on failure,
	 * plus memory and disk caching, RGB_565 bitmaps and integer-factor downsampling.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_default).showImageForEmptyUri(R.drawable.ic_default).showImageOnFail(R.drawable.ic_default)
			.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	@Override
	protected final void bindData(Object data) {
		banners = (List<AdItem2>) data;
		// The context comes from the pager, so createView must have run before this.
		context = bannerPager.getContext();
		bannerPager.setAdapter(new BannerPagerAdapter(this));
		if (banners != null && banners.size() > 1) {
			// With more than one banner the pager starts at virtual page 20 * size (banner 0) so the
			// user can swipe backwards at once; onPageSelected maps pages back with position % size.
			bannerPager.setCurrentItem(20 * banners.size(), false);
		}
		// Old dots are cleared before the null check, so a null list leaves no dots and returns
		// before the timer, auto-play and listeners are set.
		indicatorLayout.removeAllViews();// 清除以前
		if (banners == null) {
			return;
		}
		// Dot 0 starts highlighted to match banner 0, and each later dot gets a 4 dp left margin
		// as spacing.
		for (int i = 0; i < banners.size(); i++) {
			ImageView indicator = new ImageView(UIUtils.getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			indicator.setScaleType(ImageView.ScaleType.CENTER);
			if (i == 0) {
				indicator.setImageResource(R.drawable.ic_volume_highlight);
			} else {
				indicator.setImageResource(R.drawable.ic_volume);
				params.leftMargin = UIUtils.dpToPx(4);
			}
			indicator.setLayoutParams(params);
			indicatorLayout.addView(indicator);
		}

		// the holder's stored data decides whether the indicator is shown
		if (((List) this.data).size() == 1) {
			// A single banner hides the dots but keeps their space, because INVISIBLE still takes
			// room in the layout.
			indicatorLayout.setVisibility(View.INVISIBLE);
		} else {
			indicatorLayout.setVisibility(View.VISIBLE);
		}
		// A new timer is made on each bind with the normal duration of 1300 and attached to the
		// pager.
		scrollTimer = new AutoScrollTimer(context);
		scrollTimer.setScrollDuration(1300);
		scrollTimer.attachTo(bannerPager);
		// 自动播放开始
		if (autoScroll == null) {
			// The task is created once and reused on later binds.
			autoScroll = new AutoScrollTask(this);
		}

		autoScroll.start();
		// Listeners are attached after the jump to page 20 * size, so that jump skips onPageSelected
		// and the title is set by hand next.
		bannerPager.setOnPageChangeListener(this);
		bannerPager.setOnTouchListener(this);
		titleView.setText(banners.get(0).getAdTitle());
	}

	Activity activity;

	public HomeViewHolder_Head(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected final View createView() {
		rootView = View.inflate(UIUtils.getContext(),
				R.layout.item_hometop_banner, null);
		// 圆点，指示灯
		indicatorLayout = (LinearLayout) rootView
				.findViewById(R.id.ad_indicator);
		bannerPager = (BannerPagerView) rootView
				.findViewById(R.id.btn_viewpager);
		// Multiplies before dividing to keep integer precision. A dimension of 720 gives 450, and
		// 1080 gives 675.
		bannerHeight = AndroidUtil.getScreenDimension(
				UIUtils.getContext(), true) * 450 / 720;
		RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
		bannerPager.setLayoutParams(bannerParams);
		titleView = (TextView)rootView.findViewById(R.id.text);
		return rootView;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// For example, with 3 banners, virtual page 61 maps to index 1. The list is never null
		// here, because this listener is set only after the null check in bindData.
		int bannerIndex = position % banners.size();
		titleView.setText(banners.get(bannerIndex).getAdTitle());
		currentPosition = bannerIndex;// 设置当前页的索引值
		int size = indicatorLayout.getChildCount();
		for (int i = 0; i < size; i++) {
			ImageView indicator = (ImageView) indicatorLayout.getChildAt(i);
			if (i == bannerIndex) {
				indicator.setImageResource(R.drawable.ic_volume_highlight);
			} else {
				indicator.setImageResource(R.drawable.ic_volume);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			// Once scrolling settles, the normal duration of 1300 is restored after a drag has set
			// 600.
			scrollTimer.setScrollDuration(1300);
			scrollTimer.attachTo(bannerPager);
			break;
		}
	}

	/**
	 * 停止自动播放
	 */
	public final void stopAutoScroll() {
		// autoScroll exists only after a bindData with a non-null list; before that this does
		// nothing.
		if (autoScroll != null) {
			autoScroll.stop();
		}
	}

	/**
	 * 开始自动播放
	 */
	public final void startAutoScroll() {
		if (autoScroll != null) {
			autoScroll.start();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Called on every touch event, not only on taps.
		v.performClick();

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_MOVE: {
			// Only on the first MOVE of a gesture: sets the faster duration of 600 for the drag
			// and pauses auto-play.
			if (touchCount == 0) {
				scrollTimer.setScrollDuration(600);
				scrollTimer.attachTo(bannerPager);
				autoScroll.stop();
			}
			touchCount++;
			break;
		}
		case MotionEvent.ACTION_POINTER_UP:
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release or cancel resumes auto-play and resets the move counter for the next
			// gesture.
			autoScroll.start();
			touchCount = 0;
			break;
		}
		// Returning false lets the pager still receive the event and handle the swipe itself.
		return false;
	}

}
