package com.dorvilin.cyjx.market.view.widget.homerefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh frame around one scrolling view that a subclass creates. Pulling the content
 * down at its top shows a {@link RefreshHeader}; releasing past the header's height refreshes
 * until {@link #onRefreshComplete(Object)}.
 */
public abstract class RefreshLayout extends FrameLayout {
	private static final float DRAG_RATE = 0.5f;
	private static final long RESET_MILLIS = 300L;

	private final View contentView;
	private final View headerView;
	private final int touchSlop;
	private RefreshCallback refreshCallback;
	private float downY;
	private float lastY;
	private float offset;
	private boolean dragging;
	private boolean refreshing;
	private boolean releaseState;
	private ValueAnimator animator;

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		contentView = createContentView();
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		headerView = new DefaultHeadView2(context);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP));
	}

	/**
	 * The scrolling view that the frame holds.
	 */
	protected abstract View createContentView();

	public View getRefreshableView() {
		return contentView;
	}

	public void setOnRefreshListener(RefreshCallback callback) {
		refreshCallback = callback;
	}

	/**
	 * Ends a refresh: the header says so and the content slides back.
	 */
	public void onRefreshComplete(Object result) {
		if (!refreshing) {
			return;
		}
		refreshing = false;
		((RefreshHeader) headerView).onRefreshComplete();
		animateOffset(0f);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		applyOffset(offset);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing || !isEnabled()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			lastY = downY;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && ev.getY() - downY > touchSlop && !contentView.canScrollVertically(-1)) {
				dragging = true;
				lastY = ev.getY();
				if (animator != null) {
					animator.cancel();
				}
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();
			setOffset(Math.max(0f, offset + (y - lastY) * DRAG_RATE));
			lastY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			release();
			return true;
		default:
			return true;
		}
	}

	private void release() {
		int headerHeight = headerView.getHeight();
		if (headerHeight > 0 && offset >= headerHeight) {
			refreshing = true;
			((RefreshHeader) headerView).onRefreshing();
			animateOffset(headerHeight);
			if (refreshCallback != null) {
				refreshCallback.onRelease();
				refreshCallback.onRefresh();
			}
		} else {
			animateOffset(0f);
		}
	}

	private void setOffset(float value) {
		offset = value;
		applyOffset(value);
		int headerHeight = headerView.getHeight();
		if (!refreshing && headerHeight > 0) {
			RefreshHeader header = (RefreshHeader) headerView;
			header.setPullProgress(value / headerHeight);
			boolean release = value >= headerHeight;
			if (dragging && release != releaseState) {
				releaseState = release;
				if (release) {
					header.onReleaseToRefresh();
				} else {
					header.onPullToRefresh();
				}
			}
		}
		if (refreshCallback != null && !refreshing) {
			if (value > 0f) {
				refreshCallback.onPull(value);
			} else {
				refreshCallback.onReset();
			}
		}
	}

	private void applyOffset(float value) {
		contentView.setTranslationY(value);
		headerView.setTranslationY(value - headerView.getHeight());
	}

	private void animateOffset(float target) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(offset, target);
		animator.setDuration(RESET_MILLIS);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}
}
