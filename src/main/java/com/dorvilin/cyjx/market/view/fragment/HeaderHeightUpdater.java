package com.dorvilin.cyjx.market.view.fragment;

import android.widget.LinearLayout;

import com.a.a.af;
import com.a.a.am;

/**
 *
 * <br>类描述:动态改变头部布局的高度 </br>
 */
final class HeaderHeightUpdater implements am {
	final HomeFragment fragment;
	
	HeaderHeightUpdater(HomeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void a(af animator) {
         // Writes the Integer returned by f() as expandPanel's height in pixels. The panel's
         // layout params must be LinearLayout.LayoutParams, or the cast throws.
         int intValue = (Integer) animator.f();
         LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.expandPanel.getLayoutParams();
         layoutParams.height = intValue;
         fragment.expandPanel.setLayoutParams(layoutParams);
     }
}
