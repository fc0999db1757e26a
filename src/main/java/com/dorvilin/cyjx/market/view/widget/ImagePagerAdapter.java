/*
 * PagerAdapter that serves ReplyDialog's prebuilt page views. The count comes from owner.pageCount
 * and each page is the view at that index in owner.pageViews, so pageCount must not exceed the
 * size of that list.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class ImagePagerAdapter extends PagerAdapter {
    final ReplyDialog owner;

    private ImagePagerAdapter(ReplyDialog owner) {
        this.owner = owner;
    }

    ImagePagerAdapter(ReplyDialog owner, byte b) {
        this(owner);
    }

    @Override
    public int getCount() {
        return owner.pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = owner.pageViews.get(position);
        // The page view itself is returned as the key, which is why isViewFromObject compares by
        // identity.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
