package com.dorvilin.cyjx.market.view.fragment;

import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

/**
 *
 * <br>类描述:动态改变头部布局的高度 </br>
 */
final class HeaderHeightUpdater implements AnimatorUpdateListener {
	final HomeFragment fragment;
	
	HeaderHeightUpdater(HomeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
         // Writes the Integer returned by getAnimatedValue() as expandPanel's height in pixels. The panel's
         // layout params must be LinearLayout.LayoutParams, or the cast throws.
         int height = (Integer) animator.getAnimatedValue();
         LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.expandPanel.getLayoutParams();
         layoutParams.height = height;
         fragment.expandPanel.setLayoutParams(layoutParams);
     }
}
