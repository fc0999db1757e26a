/*
 * Header of a subject detail page: a ratio-sized banner image and description text taken from the
 * topic info of the bound data. The image options are built once in the constructor and reused on
 * every bind, and getImageHeight reports the banner's laid-out height.
 */
package com.dorvilin.cyjx.market.view.holder.detail;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.model.gsonmodel.subject.SubjectDetailAppsBean;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;
import com.dorvilin.cyjx.market.view.widget.RatioImageView;

/**
 * 专题HeaderHolder
 */

public final  class SubjectHeaderHolder extends BaseHolder {
    DisplayImageOptions displayOptions;
    UMImageLoader imageLoader;
    private TextView titleView;
    private TextView descView;
    private View itemView;
    private RatioImageView imageView;

    public SubjectHeaderHolder() {
        // Loading, empty and failed URLs all show the same placeholder. The image fades in over
        // 2000 ms, decodes as RGB_565 at 2 bytes per pixel instead of 4, and is downsampled by an
        // integer factor.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.subject_loading)
                .showImageForEmptyUri(R.drawable.subject_loading)
                .showImageOnFail(R.drawable.subject_loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(2000))
                .bitmapConfig((Bitmap.Config.RGB_565))
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        imageLoader = UMImageLoader.getInstance();
    }

    @Override
    protected void bindData(Object data) {

        // Reads topicinfo from this.data, so the data must be a SubjectDetailAppsBean with a
        // non-null topicinfo.
        imageLoader.displayImage(((SubjectDetailAppsBean) this.data).topicinfo.picurl, imageView, displayOptions);
        descView.setText(((SubjectDetailAppsBean) this.data).topicinfo.desc);

    }

    @Override
    protected View createView() {
        itemView = View.inflate(UIUtils.getContext(), R.layout.layout_subject_detail_header, null);
        imageView = (RatioImageView) itemView.findViewById(R.id.img_subject);
        titleView = (TextView) itemView.findViewById(R.id.txt_subject_title);
        descView = (TextView) itemView.findViewById(R.id.txt_subject_desc);

        return itemView;
    }
    /**
     * Returns 0 until the banner has been laid out, and needs createView to have run first.
     */
    public int getImageHeight(){
        return  imageView.getHeight();
    }
}
