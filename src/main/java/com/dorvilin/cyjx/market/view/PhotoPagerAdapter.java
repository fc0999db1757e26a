/*
 * Supplies the photo viewer pager with one zoomable image page per URL. Each page loads its image
 * through UMImageLoader and reports progress to the page's own ring bar.
 */
package com.dorvilin.cyjx.market.view;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.util.widgetview.RingProgressBar;
import com.dorvilin.cyjx.market.view.widget.photoview.PhotoView;

final class PhotoPagerAdapter extends PagerAdapter {

    final PhotosActivity activity;
    private UMImageLoader imageLoader = UMImageLoader.getInstance();
    private String[] imageUrls;

    public PhotoPagerAdapter(PhotosActivity activity, String str[]) {
        this.activity = activity;
        imageUrls = str;
    }

    public final int getCount() {
        // A null URL array gives zero pages instead of an exception.
        return imageUrls == null ? 0 : imageUrls.length;
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed in is the page view itself, because instantiateItem returns the view
        // as its key.
        container.removeView((View) object);
    }

    public final boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the key object and the view are the same instance.
        return view == object;
    }

    public final Object instantiateItem(ViewGroup view, int position) {
        // attachToRoot is false here because the page is added explicitly below with MATCH_PARENT
        // size.
        View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.item_pager_image, view, false);
        PhotoView imageView = (PhotoView) contentView.findViewById(R.id.image);
        ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.loading);
        RingProgressBar ringProgressBar = (RingProgressBar) contentView.findViewById(R.id.progress);
        // Each page is freshly inflated, and its ring starts from 0 before progress updates
        // arrive.
        ringProgressBar.setProgress(0);
        // position indexes imageUrls directly. It stays in range because the pager asks only for
        // positions below getCount.
        imageLoader.displayImage(imageUrls[position], imageView, UMImageLoader.getCoverOptions(),
                new ImageLoadingListener(activity, ringProgressBar, progressBar),
                new ImageProgressListener(activity, ringProgressBar));
        view.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return contentView;
    }
}
