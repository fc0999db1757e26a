/*
 * Supplies ScreenShootActivity's pages and tracks the selected page for its indicator dots. Each
 * page first shows whatever copy of its URL's image the loader already holds in memory or on disk.
 * It then asks the loader for the full-size image; String.replace drops every "_180", so
 * "a_180.jpg" loads "a.jpg". Tapping a page goes to ScreenCloseClickListener. The page count and
 * dots come from the activity's imageUrls and indicatorViews, which must be filled before the
 * pager uses this adapter.
 */
package com.dorvilin.cyjx.market.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

public class ScreenViewPager extends PagerAdapter implements ViewPager.OnPageChangeListener {

    final ScreenShootActivity activity;

    public ScreenViewPager(ScreenShootActivity screenShootActivity) {
        activity = screenShootActivity;
    }

    @Override
    public int getCount() {
        return activity.imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, as returned from instantiateItem.
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
       View view = LayoutInflater.from(activity).inflate(R.layout.screen_shot_item,null);
       ImageView imageView = (ImageView) view.findViewById(R.id.level_image);

        // Memory cache first, then the disk cache file, then the placeholder, so a cached copy
        // shows while the full image loads.
        Bitmap bitmap = UMImageLoader.getInstance().getMemoryCache().get(activity.imageUrls.get(position));

        if(bitmap != null){
            imageView.setImageBitmap(bitmap);
        }else {
            File file = UMImageLoader.getInstance().getDiskCache().get(activity.imageUrls
                    .get(position));

            if (file != null && file.exists()) {
                imageView.setImageURI(Uri.parse(ImageDownloader.Scheme.FILE.wrap(file.toString())));
            } else {
                imageView.setImageResource(R.drawable.loading_img_small);
            }
        }

        // full-size image: the thumbnail URL without the "_180" suffix
        UMImageLoader.getInstance().displayImage(activity.imageUrls.get(position)
                .replace("_180", ""),
                imageView,
                activity.displayOptions, new ScreenShootImageListener(this), null);

        view.setOnClickListener(new ScreenCloseClickListener(this));

        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page rather than keep existing
        // ones.
        return POSITION_NONE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Every dot is reset and then the selected one is lit; position must fall within
        // indicatorViews, which holds one dot per URL.
        for (ImageView imageView : activity.indicatorViews) {
            imageView.setImageResource(R.drawable.indicator_default);
        }

        activity.indicatorViews.get(position).setImageResource(R.drawable.indicator_highlight);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
