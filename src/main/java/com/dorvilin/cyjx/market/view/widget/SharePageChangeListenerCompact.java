/*
 * Highlights the page dot of the selected page in ShareDialogCompact; the scroll callbacks are
 * empty.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.support.v4.view.ViewPager;

import com.dorvilin.cyjx.market.R;

final class SharePageChangeListenerCompact implements ViewPager.OnPageChangeListener {
	final ShareDialogCompact dialog;

	SharePageChangeListenerCompact(ShareDialogCompact dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onPageScrollStateChanged(int state) {
	}
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public final void onPageSelected(int index) {
		// Index 0 lights the first dot and dims the second, and index 1 does the reverse; other
		// indices change nothing, and the two-page compact adapter never yields one.
		if(index == 0) {
			dialog.pageDots[0].setImageResource(R.drawable.s_pager_indicator_selected);
			dialog.pageDots[1].setImageResource(R.drawable.s_pager_indicator_default);
		} else if(1 == index) {
			dialog.pageDots[0].setImageResource(R.drawable.s_pager_indicator_default);
			dialog.pageDots[1].setImageResource(R.drawable.s_pager_indicator_selected);
		}
	}
}
