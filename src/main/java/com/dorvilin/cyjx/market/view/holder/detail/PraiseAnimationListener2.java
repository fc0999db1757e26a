/*
 * Drives the visible half of a praise tap. When the float animation starts, it shows the float
 * label, adds one to the review's praise count and shows the new count in the highlight colour.
 * When the animation ends, it hides the label again.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.view.View;
import android.view.animation.Animation;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.UIUtils;

final class PraiseAnimationListener2 implements Animation.AnimationListener {

	final CommentHolder2 holder;

	
	PraiseAnimationListener2(CommentHolder2 holder) {
		this.holder = holder;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		holder.praiseFloatView.setVisibility(View.VISIBLE);
		holder.review.praisecount = holder.review.praisecount + 1;
		holder.praiseCountView.setText(""+ holder.review.praisecount);
		holder.praiseCountView.setTextColor(UIUtils.getColor(R.color.blue2));
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		holder.praiseFloatView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
