/*
 * Relays each of the three ViewPager page-change callbacks unchanged to the strip's public
 * pageChangeListener. This lets a client watch the pager even though the strip installs this
 * object as the pager's listener. The field is read on every call, so a listener set or cleared
 * after setViewPager takes effect at once. While it is null, events are dropped.
 */
package com.dorvilin.cyjx.market.view.fragment.detail.tools;

import android.support.v4.view.ViewPager;

    final class PageChangeForwarder implements ViewPager.OnPageChangeListener {

        final PagerSlidingTabStrip strip;

        PageChangeForwarder(PagerSlidingTabStrip stripTabs) {
            strip = stripTabs;
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        	if (strip.pageChangeListener != null) {
            	strip.pageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        	if (strip.pageChangeListener != null) {
            	strip.pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public final void onPageSelected(int position) {
        	if (strip.pageChangeListener != null) {
        		strip.pageChangeListener.onPageSelected(position);
        	}
        }
    }
