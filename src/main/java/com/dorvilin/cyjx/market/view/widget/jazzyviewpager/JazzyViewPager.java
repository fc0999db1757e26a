package com.dorvilin.cyjx.market.view.widget.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewPager whose pages turn with a chosen {@link TransitionEffect}, optionally fading as they
 * leave.
 */
public class JazzyViewPager extends ViewPager {

	private TransitionEffect effect = TransitionEffect.Standard;

	private boolean fadeEnabled;

	public JazzyViewPager(Context context) {
		this(context, null);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(false, new EffectTransformer());
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	private final SparseArray<View> pageViews = new SparseArray<View>();

	/**
	 * Remembers the view an adapter shows at a position, so it can be found again to remove it.
	 */
	public void putPageView(View view, int position) {
		pageViews.put(position, view);
	}

	public View getPageView(int position) {
		return pageViews.get(position);
	}

	/**
	 * position is the page's place relative to the current one: 0 centred, -1 one page left.
	 */
	private final class EffectTransformer implements ViewPager.PageTransformer {
		@Override
		public void transformPage(View page, float position) {
			page.setAlpha(fadeEnabled && Math.abs(position) < 1f ? 1f - Math.abs(position) : 1f);
			if (effect == TransitionEffect.FlipHorizontal) {
				float rotation = 180f * position;
				page.setVisibility(rotation > 90f || rotation < -90f ? View.INVISIBLE : View.VISIBLE);
				page.setPivotX(page.getWidth() * 0.5f);
				page.setPivotY(page.getHeight() * 0.5f);
				// the page stays in place and turns about its middle
				page.setTranslationX(-position * page.getWidth());
				page.setRotationY(rotation);
			} else {
				page.setVisibility(View.VISIBLE);
				page.setTranslationX(0f);
				page.setRotationY(0f);
			}
		}
	}
}
