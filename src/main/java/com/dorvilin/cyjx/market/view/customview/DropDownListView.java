/*
 * ListView with a pull-down refresh header and a footer button that loads more rows. onTouchEvent
 * pads the header as the finger pulls, while onScroll (fed by the list's own scroll listener)
 * moves refreshState between idle, pull and release by how far the header's bottom has come down.
 * Lifting in release state shows the refreshing header, enters the wait state and calls the
 * RefreshCallback. Reaching the last row after an upward drag clicks the footer button; the caller
 * restores it with resetFooter or its aliases. A caller-set scroll listener is kept aside and gets
 * every scroll callback after this class handles it.
 */
package com.dorvilin.cyjx.market.view.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.widget.homerefresh.DefaultHeadView2;
import com.dorvilin.cyjx.market.view.widget.homerefresh.RefreshHeader;

/**
 * 
 * @Description: 自定义ListView（支持下拉刷新）
 */
public class DropDownListView extends ListView implements AbsListView.OnScrollListener {

	boolean headerEnabled = true;
	private boolean footerEnabled = true;
	private boolean loadMoreEnabled = false;

	/**
	 * Divisor that damps the pull: the header's top padding grows by about half of the pull past
	 * headerHeight divided by this.
	 */
	private float resistance = 1.8F;
	/**
	 * One of the states below: IDLE to PULL and RELEASE while pulling, RELEASE to WAIT on lift
	 * with a listener, and resetHeaderState returns non-waiting states to IDLE; it stays 0 when
	 * the header is off.
	 */
	private int refreshState;
	private static final int IDLE_STATE = 1;
	private static final int PULL_STATE = 2;
	private static final int RELEASE_STATE = 3;
	private static final int WAIT_STATE = 4;
	/**
	 * Y of the first event of a gesture seen by onTouchEvent; firstTouch makes it set once per
	 * gesture and ACTION_UP rearms it.
	 */
	private float touchStartY;
	private boolean firstTouch = true;
	
	//下拉的高度
	private int pullDistance;
	View headerView;
	private RelativeLayout footerView;
	private Button footerButton;
	/**
	 * When true the footer fires itself at the bottom and idles with pullText; when false it idles
	 * with releaseText and waits for a tap.
	 */
	private boolean autoLoad = true;
	private boolean showProgress = true;
	private ProgressBar loadingProgress;
	private String pullText;
	private String loadingText;
	private String releaseText;
	/**
	 * Natural height measured in init; it is the base of the release threshold, the pull padding
	 * and the hide animation.
	 */
	private int headerHeight;
	private int headerPaddingTop;
	private RefreshCallback refreshListener;
	Context context;
	private OnScrollListener scrollListener;
	/**
	 * Last state from onScrollStateChanged, tracked only while the header is enabled.
	 */
	private int scrollState;
	
	/**
	 * Set when a fling reaches the header so later frames of that fling keep hiding it; cleared on
	 * idle and at every touch event.
	 */
	private boolean scrolledToTop;
	/**
	 * True from an auto load until resetFooter, so one arrival at the bottom clicks the footer
	 * only once.
	 */
	private boolean loadingMore;
	/**
	 * Cleared by the first ACTION_DOWN and not set again in this class, so auto load cannot start
	 * before the list has been touched.
	 */
	private boolean notTouching = true;
	
	public DropDownListView(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Attributes are read before init so the header and footer flags are known when init builds
	 * them; the one-argument constructor keeps the field defaults (header and footer on).
	 */
	public DropDownListView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		loadAttributes(context, attributeset);
		init(context);
	}

	public DropDownListView(Context context, AttributeSet attributeset, int i) {
		super(context, attributeset, i);
		loadAttributes(context, attributeset);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// headerView is still null when init runs from a constructor, so the branch below builds
		// and measures the default header.
		if(headerView != null) {
			if(headerEnabled)
				addHeaderView(headerView);
			else
				removeHeaderView(headerView);
		} else if(headerEnabled) {
			pullDistance = context.getResources().getDimensionPixelSize(R.dimen.drop_down_list_pull_distance);
			headerView = new DefaultHeadView2(getContext());
			addHeaderView(headerView);
			
			View header = headerView;
			ViewGroup.LayoutParams _lp = header.getLayoutParams();
			if (_lp == null) {
		            _lp = new ViewGroup.LayoutParams(
		                    ViewGroup.LayoutParams.MATCH_PARENT,
		                    ViewGroup.LayoutParams.WRAP_CONTENT);
		    }
			// Measures the header before layout: the width spec comes from the layout width with
			// no parent size, and the height is exact for a fixed layout height or unspecified
			// otherwise, so getMeasuredHeight gives its natural height.
			int width = ViewGroup.getChildMeasureSpec(0, 0, _lp.width);
			int lpHeight = _lp.height;
			int height;
			if (lpHeight > 0) {
				height = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
			} else {
				height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			}
			header.measure(width, height);
			headerHeight = headerView.getMeasuredHeight();
			// Resting top padding, the target that animateHeaderRestore returns to.
			headerPaddingTop = headerView.getPaddingTop();
    		
			refreshState = IDLE_STATE;
		}
		initFooter();
		// Registers through super because this class's setOnScrollListener only stores the
		// caller's listener.
		super.setOnScrollListener(this);
	}
	
	private void loadAttributes(Context context, AttributeSet attributeset) {
		// Indexes 0, 1 and 2 are the header, footer and load-more flags, each false when absent
		// from the layout.
		TypedArray typedarray = context.obtainStyledAttributes(attributeset, R.styleable.drop_down_list_attr);
		headerEnabled = typedarray.getBoolean(0, false);
		footerEnabled = typedarray.getBoolean(1, false);
		loadMoreEnabled = typedarray.getBoolean(2, false);
		typedarray.recycle();
	}
	
	private void initFooter() {
		// Once the footer exists this only adds or removes it according to footerEnabled, which is
		// how disableFooter detaches it.
		if(footerView != null){
			if(footerEnabled)
				addFooterView(footerView);
			else
				removeFooterView(footerView);
		}else if(footerEnabled) {
			pullText = context.getString(R.string.drop_down_list_footer_default_text);
			loadingText = context.getString(R.string.drop_down_list_footer_loading_text);
			releaseText = context.getString(R.string.drop_down_list_footer_click_text);
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			footerView = (RelativeLayout)inflater.inflate(R.layout.drop_down_list_footer, this, false);
			footerButton = (Button)footerView.findViewById(R.id.footer_button);
			footerButton.setDrawingCacheBackgroundColor(0);
			footerButton.setEnabled(true);
			loadingProgress = (ProgressBar)footerView.findViewById(R.id.progress);
			addFooterView(footerView);
		}
	}
	

	/**
	 * Disables load more option.
	 * 
	 */
	public final void disableFooter(boolean flag) {
		// Acts only while the footer is enabled: it turns the flag off, and initFooter then
		// removes the built footer.
		if(footerEnabled) {
			footerEnabled = false;
			initFooter();
		}
	}
	
	/**
	 * Disables loadmore option.
	 * 
	 */
	public final void resetLoadMore(boolean flag) {
		// Load more stays off until dispatchTouchEvent sees the next upward drag of over 100 px.
		loadMoreEnabled = false;
	}
	
	
	public final void resetFooter() {
		// Needs the views built by initFooter. Hides the progress bar, re-enables the button with
		// its idle text (pullText with autoLoad, else releaseText), then clears loadingMore so the
		// next bottom arrival can load again.
		if(footerEnabled) {
			if(showProgress)
				loadingProgress.setVisibility(View.GONE);
			footerButton.setEnabled(true);
			if(!autoLoad)
				footerButton.setText(releaseText);
			else
				footerButton.setText(pullText);
			loadingMore = false;
		}
	}
	
	/**
	 * Scroll down so pull down refresh menu option is not shown.
	 * 
	 */
	public final void scrollToFirstItem() {
		// Position 0 is the header row, so selecting 1 puts the first adapter row at the top and
		// hides the header; this is done only while the header row is showing.
		if(getAdapter()!=null && getAdapter().getCount() > 0 && getFirstVisiblePosition() == 0)
		{
			setSelection(1);
		}
	}
	
	@Override
	public void setAdapter(ListAdapter listadapter) {
		super.setAdapter(listadapter);
		// The list starts with the header scrolled out of sight.
		if(headerEnabled)
			scrollToFirstItem();
	}

	@Override
	public void setOnScrollListener(android.widget.AbsListView.OnScrollListener onscrolllistener) {
		// The caller's listener is stored rather than replacing this list as the scroll listener;
		// onScroll and onScrollStateChanged forward to it.
		scrollListener = onscrolllistener;
	}
	
	/**
	 * Sets the listener called when a pull down refresh is triggered.
	 * 
	 */
	public final void setRefreshListener(RefreshCallback refreshcallback) {
		refreshListener = refreshcallback;
	}
	
	/**
	 * Set listener for click event on footer button.
	 * 
	 */
	public final void setOnFooterClickListener(android.view.View.OnClickListener onclicklistener) {
		// footerButton exists only if the footer was built at construction; this listener is also
		// what auto load fires through performClick.
		footerButton.setOnClickListener(onclicklistener);
	}

	float dispatchStartY = 0;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch(ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dispatchStartY = ev.getY();
			notTouching = false;
			break;
			
		case MotionEvent.ACTION_MOVE:
			// Y grows downward, so a difference below -100 means the finger rose more than 100 px
			// from its down point, e.g. down at 800 and move at 650 gives -150 and turns load more
			// on.
			if(!loadMoreEnabled && (ev.getY()-dispatchStartY)< -100){
				loadMoreEnabled = true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent motionevent) {
		
		if(!headerEnabled)
			return super.onTouchEvent(motionevent);
		scrolledToTop = false;
		switch(motionevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(firstTouch){
				firstTouch = false;
				touchStartY = motionevent.getY();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// Pull progress is the header bottom over the release distance, e.g. bottom 150 with
			// height 100 and pull distance 100 gives 0.75; 1 or more means lifting would refresh.
			if(refreshState != WAIT_STATE) {
				((RefreshHeader)headerView).setPullProgress(headerView.getBottom()*1.0f/(headerHeight+pullDistance));
			}
			
			// Covers a gesture whose ACTION_DOWN did not reach here, so its first move becomes the
			// start point.
			if(firstTouch){
				firstTouch = false;
				touchStartY = motionevent.getY();
			}
			
			// Only the batched historical samples of this move adjust the padding.
			int i = motionevent.getHistorySize();
			
			if(isVerticalFadingEdgeEnabled())
				setVerticalScrollBarEnabled(false);
			
			for(int j = 0; j < i; j++)
			{
				if(refreshState == PULL_STATE || refreshState == RELEASE_STATE) {
					// This is the pull beyond the header's own height, floored at 0. Example:
					// start 50, sample 300 and height 100 give 150; 150 / 1.8 is cast to 83, and
					// integer halving gives a top padding of 41.
					float f = motionevent.getHistoricalY(j) - touchStartY - headerHeight;
					if(!(f>0))
						f = 0.0F;
					headerView.setPadding
							(
							headerView.getPaddingLeft(),
							(int)(f/resistance)/2,
							headerView.getPaddingRight(),
							headerView.getPaddingBottom()
							);
					
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Ends the gesture so the next one records a fresh start Y.
			firstTouch = true;
			
			if(!isVerticalScrollBarEnabled())
				setVerticalScrollBarEnabled(true);
			// Acts only while the header row is showing and no refresh is running.
			if(getFirstVisiblePosition() == 0 && refreshState != WAIT_STATE) {
				switch(refreshState) {
				default:
					break;

				case PULL_STATE:
					// Pulled, but not far enough: the header slides back out of view.
					animateHeaderHide();
					break;

				case RELEASE_STATE:
					// Without a listener nothing happens here, and the state stays RELEASE.
					if(refreshState != WAIT_STATE && headerEnabled) {
						if(refreshListener != null)
						{
							if(headerEnabled && refreshState != WAIT_STATE)
							{
								// The header returns to its resting padding and shows refreshing,
								// and the list jumps to row 0 so the header stays visible while
								// the listener loads.
								animateHeaderRestore();
								((RefreshHeader)headerView).onRefreshing();
								refreshState = WAIT_STATE;
								setSelection(0);
							}
							refreshListener.onRefresh();
						}
					}
					break;
				}
			}
			break;
		}
		return super.onTouchEvent(motionevent);
	}

	final void animateHeaderHide() {
		// Animates the header's top padding over 300 ms from its current value to -headerHeight,
		// which places the header fully above the list; both listeners are given this list.
		ValueAnimator valueanimator = ValueAnimator.ofInt(new int[] {
			headerView.getPaddingTop(), -headerHeight
		});
		valueanimator.setDuration(300L); 
		valueanimator.addUpdateListener(new TopPaddingUpdateListener(this));
		valueanimator.addListener(new RefreshAnimatorListener(this));
		valueanimator.start();
	}

	final void resetHeaderState() {
		// Restores the resting padding and goes back to idle; it does nothing when the state is
		// already idle.
		if(refreshState != IDLE_STATE) {
			animateHeaderRestore();
			refreshState = IDLE_STATE;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(headerEnabled) {
			if(scrollState == SCROLL_STATE_TOUCH_SCROLL && refreshState != WAIT_STATE) {
				// firstVisibleItem is the first visible position. The pull thresholds apply only while the header
				// is the first row.
				if(firstVisibleItem == 0) {
					// The header counts as pulled far enough once its bottom is pullDistance below
					// its own height, e.g. 100 + 100 = 200 px.
					int releaseBottom = headerHeight + pullDistance;
					if(headerView.getBottom() >= releaseBottom) {
						// Header callbacks fire only on a change of state, not on every scroll
						// frame.
						if(refreshState != RELEASE_STATE) {
							((RefreshHeader)headerView).onReleaseToRefresh();
	    					refreshState = RELEASE_STATE;
						}
					} else if(headerView.getBottom() < releaseBottom && refreshState != PULL_STATE) {
						((RefreshHeader)headerView).onPullToRefresh();
						if(isVerticalFadingEdgeEnabled())
							setVerticalScrollBarEnabled(false);
						refreshState = PULL_STATE;
					}
				} else {
					resetHeaderState();
				}
			} else if(scrollState == SCROLL_STATE_FLING && firstVisibleItem == 0 && refreshState != WAIT_STATE) {
				// A fling that reaches the header hides it again instead of leaving it partly
				// shown.
				scrollToFirstItem();
				scrolledToTop = true;
			} else if(scrollState == SCROLL_STATE_FLING && scrolledToTop) {
				scrollToFirstItem();
			}
		}
		// 滑到底部时自动加载更多
		if(footerEnabled && loadMoreEnabled && autoLoad && !notTouching && firstVisibleItem > 0 && visibleItemCount > 0 && (firstVisibleItem+visibleItemCount) == totalItemCount && footerEnabled && !loadingMore) {
			loadingMore = true;
			if(footerEnabled) {
				if(showProgress)
					loadingProgress.setVisibility(View.VISIBLE);
				footerButton.setText(loadingText);
				footerButton.setEnabled(false);
			}
			// Fires the footer's click listener, so the caller's load-more handler runs as if the
			// button were tapped.
			footerButton.performClick();
		}
		if(scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int newState) {
		if(headerEnabled) {
			scrollState = newState;
			if(scrollState == SCROLL_STATE_IDLE)
				scrolledToTop = false;
		}
		if(scrollListener != null)
			scrollListener.onScrollStateChanged(view, newState);
	}
	
	
	public final void setAutoLoad(boolean flag) {
		autoLoad = flag;
	}
	
	public final RelativeLayout getFooterView() {
		return footerView;
	}
	
	
	/**
	 * Animates the top padding back to headerPaddingTop over 300 ms; used both to end a pull on
	 * scroll and to show the refreshing header.
	 */
	private void animateHeaderRestore() {
		ValueAnimator valueanimator = ValueAnimator.ofInt(new int[] {
			headerView.getPaddingTop(), headerPaddingTop
		});
		valueanimator.setDuration(300L); 
		valueanimator.addUpdateListener(new PaddingUpdateListener(this));
		valueanimator.start();
	}
	
	public final void scrollToTop() {
		if(headerView != null) {
			// new Handler() binds to the calling thread's Looper, so the caller must be on a
			// thread that has one, normally the UI thread; the runnable runs 200 ms later.
			Handler handler = new Handler();
			handler.postDelayed(new ScrollCheckRunnable(this), 200L); 
		}
	}

	public final void scrollToItemDelayed(String s) {
		if(headerView != null) {
			Handler handler = new Handler();
			// Same 200 ms delay; the runnable is given this list and the message text.
			handler.postDelayed(new ToastDelayRunnable(this, s), 200L); 
		}
	}

	@Override
	public void setSelection(int i) {
		super.setSelection(i);
	}

	
	/**
	 * Specifies text that toggles on pull up button state.
	 * 
	 */
	public final void setPullText(String s) {
		pullText = s;
		// New text shows at once only while the button is enabled, that is, not loading; otherwise
		// resetFooter applies it later when autoLoad is on.
		if(footerButton != null && footerButton.isEnabled())
			footerButton.setText(s);
	}
	
	public final void setFooterTextWithColor(String text, String color) {
		pullText = text;
		if(footerButton != null && footerButton.isEnabled()) {
			// Color.parseColor throws IllegalArgumentException for an unparsable color. Colour and
			// text are applied only while the button is enabled, but pullText is always stored.
			footerView.setBackgroundColor(Color.parseColor(color));
			footerButton.setText(text);
		}
	}
	
	/**
	 * Specifies text shown on the footer button when auto load is off.
	 * 
	 */
	public final void setReleaseText(String s) {
		// Shown only by the next resetFooter, and only when autoLoad is off.
		releaseText = s;
	}

	/*
	 * The list's callers name its operations in several ways; each name below is one of the
	 * operations above, matched by signature and by what the call sites do.
	 */

	/** Load-more state: false after the last page (see resetLoadMore). */
	public final void setLoadMoreEnabled(boolean flag) {
		resetLoadMore(flag);
	}

	public final void setHasMore(boolean flag) {
		resetLoadMore(flag);
	}

	public final void setPullLoadEnable(boolean flag) {
		resetLoadMore(flag);
	}

	public final void setLoadSuccess(boolean flag) {
		resetLoadMore(flag);
	}

	public final void setFooterLoading(boolean flag) {
		resetLoadMore(flag);
	}

	public final void setFooterProgressVisible(boolean flag) {
		resetLoadMore(flag);
	}

	/** Auto load on reaching the bottom; when off the footer shows the release text. */
	public final void setAutoLoadMore(boolean flag) {
		setAutoLoad(flag);
	}

	public final void setAutoLoadEnabled(boolean flag) {
		setAutoLoad(flag);
	}

	/**
	 * This changes footer auto load, not the pull-down header.
	 */
	public final void setRefreshEnabled(boolean flag) {
		setAutoLoad(flag);
	}

	public final void setFooterVisible(boolean flag) {
		// Only hiding has an effect; true leaves the footer as it is, and a removed footer is not
		// added back here.
		if (!flag) {
			disableFooter(flag);
		}
	}

	/** Footer back to idle after a page arrived or failed. */
	public final void stopLoading() {
		resetFooter();
	}

	public final void stopLoadMore() {
		resetFooter();
	}

	public final void finishLoading() {
		resetFooter();
	}

	/** Ends a pull refresh. */
	public final void stopRefresh() {
		scrollToTop();
	}

	/** Ends a pull refresh and then toasts the message. */
	public final void onRefreshComplete(String s) {
		scrollToItemDelayed(s);
	}

	public final void showRefreshTip(String s) {
		scrollToItemDelayed(s);
	}

	/** Footer text while auto load is on. */
	public final void setFooterText(String s) {
		setPullText(s);
	}

	public final void setLoadMoreText(String s) {
		setPullText(s);
	}

	public final void showFooterText(String s) {
		setPullText(s);
	}

	public final void setStatusText(String s) {
		setPullText(s);
	}

	public final void showLoadError(String s) {
		setPullText(s);
	}

	public final void setLoadMoreHint(String s) {
		setPullText(s);
	}

	/** Footer text while auto load is off. */
	public final void setRefreshText(String s) {
		setReleaseText(s);
	}

	/**
	 * Sets the footer's release text; the header view is not touched.
	 */
	public final void setHeaderText(String s) {
		setReleaseText(s);
	}

	public final void setRefreshTime(String s) {
		setReleaseText(s);
	}

	/**
	 * Styles the footer through setFooterTextWithColor.
	 */
	public final void setHeaderStyle(String text, String color) {
		setFooterTextWithColor(text, color);
	}

	public final void setLoadMoreClickListener(android.view.View.OnClickListener onclicklistener) {
		setOnFooterClickListener(onclicklistener);
	}

	public final void setFooterClickListener(android.view.View.OnClickListener onclicklistener) {
		setOnFooterClickListener(onclicklistener);
	}
}
