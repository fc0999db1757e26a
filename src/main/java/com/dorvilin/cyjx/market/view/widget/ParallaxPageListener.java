/*
 * Moves ReplyDialog's page indicator sideways as the pager scrolls, 14 dp per page.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.support.v4.view.ViewPager;

import com.dorvilin.cyjx.market.util.UIUtils;

final class ParallaxPageListener implements ViewPager.OnPageChangeListener {
    final ReplyDialog owner;

    private ParallaxPageListener(ReplyDialog owner) {
        this.owner = owner;
    }

    ParallaxPageListener(ReplyDialog owner, byte b) {
        this(owner);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float offsett, int offsetPx) {
        // The offset is the fraction scrolled toward the next page, so halfway from page 1 to page
        // 2 gives 1.5 × 14 = 21 dp.
        owner.pageIndicator.setTranslationX((offsett + position)
                * UIUtils.dpToPx(14));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
